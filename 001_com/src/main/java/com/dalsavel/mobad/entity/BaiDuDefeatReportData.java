/*
 * Carries the details of a lost-bid report: request id, runner-up price, ad source, ad type,
 * brand, title, description and an extension string. An instance can be built in one step with the
 * eight-argument constructor, or empty and then filled through setters. Every getter returns an
 * empty string for a null field, so callers can join or serialize the values without null checks.
 */
package com.dalsavel.mobad.entity;

public class BaiDuDefeatReportData {

    /**
     * 请求id
     */
    private String request_id;

    /**
     * 第二名出价(p2)
     */
    private String win_price;

    /**
     * 广告来源字段: 【广点通】【穿山甲】视频广告
     */
    private String advertiser;

    /**
     * 广告类型字段: 【渲染】【视频】【全屏】卡片推荐
     */
    private String ad_type;

    /**
     * 广告的品牌名
     */
    private String brand_name;

    /**
     * 广告标题
     */
    private String title;

    /**
     * 广告的描述
     */
    private String desc;

    /**
     * 拓展维度
     */
    private String da_ext;

    /**
     * Arguments are stored as given, in field declaration order. Nulls are kept and only replaced
     * with empty strings by the getters.
     */
    public BaiDuDefeatReportData(String request_id, String win_price, String advertiser, String ad_type, String brand_name, String title, String desc, String da_ext) {
        this.request_id = request_id;
        this.win_price = win_price;
        this.advertiser = advertiser;
        this.ad_type = ad_type;
        this.brand_name = brand_name;
        this.title = title;
        this.desc = desc;
        this.da_ext = da_ext;
    }

    /**
     * Leaves every field null; the getters still return empty strings until a setter assigns a
     * value.
     */
    public BaiDuDefeatReportData() {
    }

    /**
     * Because null maps to an empty string here and in each getter below, an unset field cannot be
     * told apart from an empty one through these accessors.
     */
    public String getRequest_id() {
        return request_id == null ? "" : request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getWin_price() {
        return win_price == null ? "" : win_price;
    }

    public void setWin_price(String win_price) {
        this.win_price = win_price;
    }

    public String getAdvertiser() {
        return advertiser == null ? "" : advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getAd_type() {
        return ad_type == null ? "" : ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getBrand_name() {
        return brand_name == null ? "" : brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDa_ext() {
        return da_ext == null ? "" : da_ext;
    }

    public void setDa_ext(String da_ext) {
        this.da_ext = da_ext;
    }
}
