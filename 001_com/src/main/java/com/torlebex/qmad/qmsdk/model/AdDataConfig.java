/*
 * Describes one ad slot configuration that Gson fills from JSON. Keys come from @SerializedName,
 * or from the field name where none is given, as for format, sort, timeout, price, factor and
 * order. Every field also has a public setter, so the object can be built or adjusted in code
 * after parsing. Getters return stored values unchanged, except getAdRequestCount, which enforces
 * a minimum of 1.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告位配置
 */
public class AdDataConfig {

    @SerializedName("partner_id")
    private String partnerId;
    /**
     * Held as an int, the same type as the AdConstant.PartnerCode values; a missing key leaves 0.
     */
    @SerializedName("partner_code")
    private int partnerCode;
    private String format;
    @SerializedName("interact_type")
    private int interactType;
    @SerializedName("adv_style")
    private String advStyle;
    //点击样式
    @SerializedName("click_style")
    private String clickStyle;
    @SerializedName("ad_unit_id")
    private String adUnitId;
    @SerializedName("tag_id")
    private String tagId;
    @SerializedName("source_from")
    private String sourceFrom;
    /**
     * A String, matching the type of the AdConstant.CooperationMode codes; accessMode below
     * likewise matches AdConstant.AccessMode.
     */
    @SerializedName("cooperation_mode")
    private String cooperationMode;
    @SerializedName("access_mode")
    private String accessMode;
    /**
     * Raw count; read it through getAdRequestCount, which lifts 0 or negative values to 1.
     */
    @SerializedName("ad_request_count")
    private int adRequestCount;
    private String sort;
    private int timeout;
    /**
     * Prices, factors and the timeout are plain ints with no range checks, and their getters
     * return them as stored.
     */
    private int price;
    @SerializedName("floor_price")
    private int floorPrice;
    @SerializedName("reserve_price")
    private int reservePrice;
    private int factor;
    private String order;
    /**
     * Null when the key is absent, since the getter does not substitute an empty list.
     */
    @SerializedName("adx_code_info")
    private List<AdxCodeInfoEntity> adxCodeInfo;
    @SerializedName("group_ad_factor")
    private int groupAdFactor;
    /**
     * Nested object read from partner_restrict_info; null when absent.
     */
    @SerializedName("partner_restrict_info")
    private AdPartnerRestrictEntity adPartnerRestrictEntity;
    public String getPartnerId() {
        return partnerId;
    }

    public int getPartnerCode() {
        return partnerCode;
    }

    public String getFormat() {
        return format;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getTagId() {
        return tagId;
    }

    public int getAdRequestCount() {
        // Values of 0 or below, including a missing key, become 1 and are written back to the
        // field. For example, -3 returns 1 and leaves 1 stored, while 5 returns 5.
        if (adRequestCount <= 0) {
            adRequestCount = 1;
        }
        return adRequestCount;
    }

    public String getSort() {
        return sort;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getPrice() {
        return price;
    }

    public int getFactor() {
        return factor;
    }

    public String getOrder() {
        return order;
    }


    public List<AdxCodeInfoEntity> getAdxCodeInfo() {
        return adxCodeInfo;
    }

    public String getCooperationMode() {
        return cooperationMode;
    }


    public String getAdvStyle() {
        return advStyle;
    }

    public String getClickStyle() {
        return clickStyle;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPartnerCode(int partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Stores the value as given; a 0 or negative count is only corrected the next time
     * getAdRequestCount is called.
     */
    public void setAdRequestCount(int adRequestCount) {
        this.adRequestCount = adRequestCount;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setAdxCodeInfo(List<AdxCodeInfoEntity> adxCodeInfo) {
        this.adxCodeInfo = adxCodeInfo;
    }

    public void setCooperationMode(String cooperationMode) {
        this.cooperationMode = cooperationMode;
    }


    public void setAdvStyle(String advStyle) {
        this.advStyle = advStyle;
    }

    public void setClickStyle(String clickStyle) {
        this.clickStyle = clickStyle;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }


    public int getFloorPrice() {
        return floorPrice;
    }

    public int getReservePrice() {
        return reservePrice;
    }

    public void setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
    }

    public void setReservePrice(int reservePrice) {
        this.reservePrice = reservePrice;
    }

    public int getGroupAdFactor() {
        return groupAdFactor;
    }

    public void setGroupAdFactor(int groupAdFactor) {
        this.groupAdFactor = groupAdFactor;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so adRequestCount shows as stored, for example 0, until the
        // getter has corrected it. clickStyle, accessMode, groupAdFactor and the restrict entity
        // are not printed.
        return "AdDataConfig{" +
                "partnerId='" + partnerId + '\'' +
                ", partnerCode=" + partnerCode +
                ", format='" + format + '\'' +
                ", interactType=" + interactType +
                ", advStyle='" + advStyle + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", tagId='" + tagId + '\'' +
                ", sourceFrom='" + sourceFrom + '\'' +
                ", adRequestCount=" + adRequestCount +
                ", CooperationMode=" + cooperationMode +
                ", sort=" + sort +
                ", timeout=" + timeout +
                ", price=" + price +
                ", floorPrice=" + floorPrice +
                ", reservePrice=" + reservePrice +
                ", factor=" + factor +
                ", order=" + order +
                ", adxCodeInfo=" + adxCodeInfo +
                '}';
    }

    public AdPartnerRestrictEntity getAdPartnerRestrictEntity() {
        return adPartnerRestrictEntity;
    }

    public void setAdPartnerRestrictEntity(AdPartnerRestrictEntity adPartnerRestrictEntity) {
        this.adPartnerRestrictEntity = adPartnerRestrictEntity;
    }
}
