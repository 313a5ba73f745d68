/*
 * Carries a prepay result: an order number, the sc_data payload, coin amounts and the pay type,
 * which may be compared against the PAY_* constants. Every value except totalCoin is kept as a raw
 * string. isNewReward is the only derived accessor.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class PrePayResultEntity implements INetEntity {

    //微信支付
    public static final String PAY_WEI_XIN = "2";
    //阿里支付
    public static final String PAY_A_LI = "3";
    //纯书币支付
    public static final String PAY_COIN = "0";

    private String order_no;

    private String sc_data;

    private String coin;

    private String pay_type;

    /**
     * The only numeric field here; it is 0 unless setTotalCoin is called or it is filled when the
     * object is populated.
     */
    private int totalCoin;

    private String is_new_reward;

    public String getCoin() {
        return coin;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getSc_data() {
        return sc_data;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public boolean isNewReward() {
        // True only for the exact string "1". This class has no setter for is_new_reward, so the
        // value comes only from population outside these methods.
        return "1".equals(is_new_reward);
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setSc_data(String sc_data) {
        this.sc_data = sc_data;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }
}
