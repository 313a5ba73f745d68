/*
 * Holds the user area: a type string, base info, VIP info, a list of GridPanelEntity cells and an
 * isErrorData marker kept as text.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAreaEntity implements INetEntity {
    public String type;
    public BaseInfo base_info;
    public List<GridPanelEntity> grid_info;
    public VipInfo vip_info;

    public List<GridPanelEntity> getGrid_info() {
        // Stores the new empty list in the field, so items a caller adds through the returned list
        // stay in this entity.
        if (grid_info == null) {
            grid_info = new ArrayList<>();
        }

        return grid_info;
    }

    public BaseInfo getBase_info() {
        return base_info;
    }

    /**
     * isErrorData is a String, not a boolean. It is private while the other fields are public, so
     * it is read only through getIsErrorData.
     */
    private String isErrorData;

    public String getIsErrorData() {
        return TextUtil.replaceNullString(isErrorData);
    }

    @NonNull
    public String getType() {
        return TextUtil.replaceNullString(type);
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfo vip_info) {
        this.vip_info = vip_info;
    }

    public void setBase_info(BaseInfo base_info) {
        this.base_info = base_info;
    }

    public void setGrid_info(List<GridPanelEntity> grid_info) {
        this.grid_info = grid_info;
    }

    public void setIsErrorData(String isErrorData) {
        this.isErrorData = isErrorData;
    }

    public void setType(String type) {
        this.type = type;
    }
}
