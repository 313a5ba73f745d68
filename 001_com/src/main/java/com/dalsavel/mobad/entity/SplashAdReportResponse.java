/*
 * Models a splash ad report reply mapped by Gson: a request id plus a nested report info holding a
 * settlement price, two p2 values, and lists of third-party expose and click strings.
 * @SerializedName maps snake_case keys onto camelCase fields. p2, third_expose and third_click
 * have no annotation, so they match keys by their own names. Both classes override toString to
 * print their fields.
 */
package com.dalsavel.mobad.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 开屏广告速报 返回数据模型
 */
public class SplashAdReportResponse {

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("report_info")
    private SplashReportInfo reportInfo;

    public SplashReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(SplashReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * reportInfo is printed through its own toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "SplashAdReportResponse{" +
                "request_id='" + requestId + '\'' +
                ", report_info=" + reportInfo +
                '}';
    }

    public static class SplashReportInfo {
        @SerializedName("settlement_price")
        private int settlementPrice;
        /**
         * With no annotation, Gson matches this field to the p2 key, while bidP2 below is filled
         * from bid_p2.
         */
        private int p2;
        private ArrayList<String> third_expose;
        private ArrayList<String> third_click;

        @SerializedName("bid_p2")
        private int bidP2;

        public int getBidP2() {
            return bidP2;
        }

        public void setBidP2(int bidP2) {
            this.bidP2 = bidP2;
        }

        public int getP2() {
            return p2;
        }

        public void setP2(int p2) {
            this.p2 = p2;
        }

        public int getSettlementPrice() {
            return settlementPrice;
        }

        public void setSettlementPrice(int settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        /**
         * A null list yields a new empty list that is not stored, so changes made to it do not
         * reach this object; setters store the list exactly as passed.
         */
        public ArrayList<String> getThird_click() {
            return third_click == null ? new ArrayList<>() : third_click;
        }

        public void setThird_click(ArrayList<String> third_click) {
            this.third_click = third_click;
        }

        public ArrayList<String> getThird_expose() {
            return third_expose == null ? new ArrayList<>() : third_expose;
        }

        public void setThird_expose(ArrayList<String> third_expose) {
            this.third_expose = third_expose;
        }

        @Override
        public String toString() {
            // Prints the raw list fields, so a null list shows as null here even though its getter
            // would return an empty list.
            return "SplashReportInfo{" +
                    "settlement_price='" + settlementPrice + '\'' +
                    "p2='" + p2 + '\'' +
                    "bidp2='" + bidP2 + '\'' +
                    ", third_expose=" + third_expose +
                    ", third_click=" + third_click +
                    '}';
        }
    }

}
