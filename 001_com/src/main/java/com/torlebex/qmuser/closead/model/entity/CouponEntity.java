/*
 * Holds one coupon offer: activity title, identifiers, type, expiry, value and resulting price.
 * Every value is a string, including the amounts and prices, so any arithmetic is left to callers.
 * Each getter passes its field through TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.closead.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * 投放优惠券实体类
 */
public class CouponEntity implements INetEntity {
    private String activity_title;
    private String coupon_expire_time;
    private String coupon_id;
    private String coupon_no;
    private String coupon_type;
    private String coupon_value;
    private String discount_title;
    private String final_price;
    private String real_coupon_value;

    /**
     * Leaves every field null until a setter runs.
     */
    public CouponEntity() {}

    /**
     * The title is assigned only when TextUtil.isNotEmpty accepts it. Otherwise activity_title
     * keeps its default null, and getActivity_title then returns whatever
     * TextUtil.replaceNullString produces for null.
     */
    public CouponEntity(String activity_title) {
        if(TextUtil.isNotEmpty(activity_title))
            this.activity_title = activity_title;
    }

    public String getActivity_title() {
        return TextUtil.replaceNullString(activity_title);
    }

    public String getCoupon_expire_time() {
        return TextUtil.replaceNullString(coupon_expire_time);
    }

    public String getCoupon_id() {
        return TextUtil.replaceNullString(coupon_id);
    }

    public String getCoupon_no() {
        return TextUtil.replaceNullString(coupon_no);
    }

    public String getCoupon_type() {
        return TextUtil.replaceNullString(coupon_type);
    }

    public String getCoupon_value() {
        return TextUtil.replaceNullString(coupon_value);
    }

    public String getDiscount_title() {
        return TextUtil.replaceNullString(discount_title);
    }

    /**
     * The final price is a plain string and is not computed from coupon_value in this class.
     */
    public String getFinal_price() {
        return TextUtil.replaceNullString(final_price);
    }

    /**
     * Kept separate from coupon_value. This class never relates the two values.
     */
    public String getReal_coupon_value() {
        return TextUtil.replaceNullString(real_coupon_value);
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public void setCoupon_expire_time(String coupon_expire_time) {
        this.coupon_expire_time = coupon_expire_time;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public void setReal_coupon_value(String real_coupon_value) {
        this.real_coupon_value = real_coupon_value;
    }
}
