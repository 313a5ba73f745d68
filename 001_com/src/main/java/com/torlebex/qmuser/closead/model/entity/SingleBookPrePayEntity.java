/*
 * Holds a prepay response: order number, payment payload and payment channel. Two constants give
 * the channel strings "wxpay" and "alipay", which this class never compares against.
 */
package com.torlebex.qmuser.closead.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class SingleBookPrePayEntity implements INetEntity {
    public static final String PAY_WEI_XIN = "wxpay";
    public static final String PAY_A_LI = "alipay";
    private String order_no;
    private String pay_data;
    /**
     * The getter passes pay_way through TextUtil.replaceNullString, and nothing here restricts it
     * to the two constants.
     */
    private String pay_way;


    public String getOrder_no() {
        return TextUtil.replaceNullString(order_no);
    }

    public String getPay_data() {
        return TextUtil.replaceNullString(pay_data);
    }

    public String getPay_way() {
        return TextUtil.replaceNullString(pay_way);
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_data(String pay_data) {
        this.pay_data = pay_data;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }
}
