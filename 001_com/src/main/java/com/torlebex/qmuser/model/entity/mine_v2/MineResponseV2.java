/*
 * Wraps a MineDataEntityV2 payload in a BaseResponse, together with a separate list of
 * MineMapEntity and a net-data flag that starts as true.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;

import java.util.ArrayList;

public class MineResponseV2 extends BaseResponse {
    private MineDataEntityV2 data;
    private ArrayList<MineMapEntity> mappedEntities;
    private boolean isNetData = true;

    @NonNull
    public ArrayList<MineMapEntity> getMappedEntities() {
        // Creates and stores an empty list when the field is null. Every call, even after
        // setMappedEntities(null), therefore returns a non-null list.
        if (mappedEntities == null) {
            mappedEntities = new ArrayList<>();
        }

        return mappedEntities;
    }

    public MineDataEntityV2 getData() {
        return data;
    }

    public MineResponseV2 getMineResponseV2() {
        // Copies only the data reference and the flag into a new response, so the payload object
        // is shared. Mapped entities are not carried over, so the copy's list starts empty.
        MineResponseV2 mineResponseV2 = new MineResponseV2();
        mineResponseV2.setData(getData());
        mineResponseV2.setNetData(isNetData());
        return mineResponseV2;
    }

    public void setData(MineDataEntityV2 data) {
        this.data = data;
    }

    public boolean isNetData() {
        return isNetData;
    }

    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    public void setMappedEntities(ArrayList<MineMapEntity> mappedEntities){
        this.mappedEntities = mappedEntities;
    }
}
