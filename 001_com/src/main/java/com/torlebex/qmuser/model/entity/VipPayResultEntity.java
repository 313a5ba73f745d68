/*
 * Holds the reply to a VIP purchase status query: a payment status code, title, amount, an
 * auto-renewal price and execute time, a signing flag and the purchased goods. Status checks go
 * through getStatus, which reports an absent status as "99", so a missing value never reads as
 * success or as order not found.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * vip购买状态查询返回 entity
 */
public class VipPayResultEntity implements INetEntity {
    /**
     * 支付状态：0：未查到订单，1：支付成功，99：支付中
     */
    private String status;
    private String title;
    private String amount;
    /**
     * 自动续费的返回的 goods price
     */
    private String goods_price;
    /**
     * 自动续费的返回的 execute_time
     */
    private String execute_time;
    /**
     * 1=已签约
     */
    private String signed_status;
    private String purchase_goods;

    public String getAmount() {
        return amount;
    }

    public String getExecute_time() {
        return execute_time;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getPurchase_goods() {
        return purchase_goods;
    }

    /**
     * "99" is the in-progress code listed on the status field, so an absent status reads as still
     * paying.
     */
    public String getStatus() {
        return TextUtil.replaceNullString(status, "99");
    }

    public String getTitle() {
        return title;
    }

    /**
     * Auto-renewal needs both goods_price and execute_time to pass TextUtil.isNotEmpty; either one
     * alone gives false.
     */
    public boolean isAutoPay() {
        return TextUtil.isNotEmpty(goods_price) && TextUtil.isNotEmpty(execute_time);
    }

    public boolean isOrderNotFind() {
        return "0".equals(getStatus());
    }

    public boolean isPaySuccess() {
        return "1".equals(getStatus());
    }

    /**
     * Reads the raw field, so a null signed_status gives false.
     */
    public boolean isSignedSuccess() {
        return "1".equals(signed_status);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setPurchase_goods(String purchase_goods) {
        this.purchase_goods = purchase_goods;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
