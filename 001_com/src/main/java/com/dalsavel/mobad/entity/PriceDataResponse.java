/*
 * Holds a bidding price response: settlement type, request id, prices p1 and p2, and an ext block
 * that may carry Baidu bidding info. String getters return an empty string for null, and getExt
 * creates an empty Ext on first use, so callers can chain into it without null checks. BaiInfo
 * implements IServerBiddingAdType and names baidu as its advertiser. To report an event, it copies
 * its request id, price, settlement type and settlement price into a fresh AdResponse and passes
 * that to AdEventUtil.
 */
package com.dalsavel.mobad.entity;

import com.dalsavel.mobad.ads.IServerBiddingAdType;
import com.dalsavel.mobad.util.AdEventUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceDataResponse {

    private String at;
    private String request_id;
    private Ext ext;
    private String p1;
    private String p2;

    /**
     * Returns true when there is no Baidu info. Because getExt never returns null, a response
     * without ext also gives true instead of throwing.
     */
    public boolean isBaiduForceSuccessToggleClose() {
        return getExt().getBaidu_info() == null;
    }

    /**
     * A null ext is replaced by a new Ext whose baidu_info is null, and that instance is kept for
     * later calls.
     */
    public Ext getExt() {
        if (ext == null) {
            ext = new Ext();
        }
        return ext;
    }

    public String getAt() {
        return at == null ? "" : at;
    }

    public String getP1() {
        return p1 == null ? "" : p1;
    }

    public String getP2() {
        return p2 == null ? "" : p2;
    }

    public String getRequest_id() {
        return request_id == null ? "" : request_id;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public static class Ext {
        private BaiInfo baidu_info;

        public BaiInfo getBaidu_info() {
            return baidu_info;
        }
    }

    public static class BaiInfo implements IServerBiddingAdType {

        private int price;//出价
        private String request_id;
        private int settlement_price;//服务端给出的第二名价格
        private String event_id;
        private String adm;//广告源标识

        private String at;
        private String adv_code;
        private List<String> keywords;
        private String uni_id;

        /**
         * A null list comes back as a new empty list that is not stored, so items added to it are
         * lost.
         */
        public List<String> getKeywords() {
            return keywords == null ? new ArrayList<>() : keywords;
        }

        /**
         * A new AdResponse is built on every call. price becomes its p1 and at becomes its
         * settlement type; other AdResponse fields keep whatever that class starts them with.
         */
        @Override
        public void sendBigDataReport(String event) {
            AdResponse adResponse = new AdResponse();
            adResponse.setRequestId(this.request_id);
            adResponse.setP1(this.price);
            adResponse.setSettlementType(this.at);
            adResponse.setSettlementPrice(this.settlement_price);

            AdEventUtil.reportEventToBigDataServer(event, adResponse);
        }


        @Override
        public String getAdm() {
            return adm == null ? "" : adm;
        }

        public String getAdv_code() {
            return adv_code == null ? "" : adv_code;
        }

        @Override
        public String getAdvertiser() {
            return "baidu";
        }

        public String getAt() {
            return at == null ? "" : at;
        }

        /**
         * This source returns an empty string here on every call.
         */
        @Override
        public String getBdReport() {
            return "";
        }

        public String getEvent_id() {
            return event_id == null ? "" : event_id;
        }

        public int getPrice() {
            return price;
        }

        public String getRequest_id() {
            return request_id == null ? "" : request_id;
        }

        @Override
        public int getSettlementPrice() {
            return settlement_price;
        }

        @Override
        public String getSourceFrom() {
            return "百青藤广告";
        }

        /**
         * Unlike getUni_id, this returns the raw uni_id and so can return null.
         */
        @Override
        public String getTagId() {
            return uni_id;
        }

        public String getUni_id() {
            return uni_id == null ? "" : uni_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }


    }
}
