/*
 * Mutable holder for bid details of one ad. The constructor fills eight fields. timestamp,
 * clicked, exposed and defeatReason start unset and are filled later through setters. The getters
 * for platform, bidType, price, desc, brandName and title turn null into an empty string. The
 * other getters return raw values, which may be null.
 */
package com.torlebex.qmad.entity;

public class BaiduBidParamWrapper {
    private String platform; //平台
    private String bidType; //竞价模式 SSP竞价 DSP竞价还是自有ADX竞价
    private String  price;    //出价
    private String desc; //打底类型（SSP竞价模式的时候展示）
    private String  brandName; //投放品牌名
    private String title;           //开屏文案
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long     timestamp;  //广告收到的时间戳（单位：毫秒）
    private String  clicked;         //广告是否被用户点击
    private String  exposed; //广告是否曝光给用户
    private String  defeatReason; //输掉竞价的原因
    private String cooperationMode;
    /**
     * 接入模式
     */
    private String accessMode;

    /**
     * The parameter order differs from the field order: price comes second and bidType third, so
     * positional callers must follow this signature.
     */
    public BaiduBidParamWrapper(String platform, String price,
                                String bidType, String brandName,
                                String title, String desc,
                                String cooperationMode,String accessMode) {
        this.platform = platform;
        this.price = price;
        this.bidType = bidType;
        this.brandName = brandName;
        this.title = title;
        this.desc = desc;
        this.cooperationMode=cooperationMode;
        this.accessMode=accessMode;
    }

    /**
     * No null fallback here, unlike the text getters below.
     */
    public String getAccessMode() {
        return accessMode;
    }

    public String getBidType() {
        return bidType == null ? "" : bidType;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    /**
     * Null until setClicked is called. The constructor does not set this field.
     */
    public String getClicked() {
        return clicked;
    }

    public String getCooperationMode() {
        return cooperationMode;
    }

    public String getDefeatReason() {
        return defeatReason;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public String getExposed() {
        return exposed;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    /**
     * Price is kept as a string, so an unset price reads as "" rather than 0.
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    public void setCooperationMode(String cooperationMode) {
        this.cooperationMode = cooperationMode;
    }

    public void setDefeatReason(String defeatReason) {
        this.defeatReason = defeatReason;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExposed(String exposed) {
        this.exposed = exposed;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
