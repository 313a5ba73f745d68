/*
 * Holds an activity's id, title and coupon flag. The id and title getters pass the stored fields
 * through TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.closead.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class ActivityEntity implements INetEntity {
    private String id;
    private String title;
    private String coupon_status;

    public String getId() {
        return TextUtil.replaceNullString(id);
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    /**
     * True only when coupon_status is exactly "1". A null value, "0" or any other string gives
     * false.
     */
    public boolean isShowCoupon() {
        return "1".equals(coupon_status);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
