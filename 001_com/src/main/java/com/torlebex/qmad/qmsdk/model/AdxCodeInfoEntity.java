/*
 * Describes one ad code's partner and access settings as read from JSON, with setters so code can
 * also build an instance by hand.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class AdxCodeInfoEntity {

    @SerializedName(value = "cooperation_mode")
    private String cooperationMode;

    /**
     * format and factor have no SerializedName, so their JSON keys are the field names themselves.
     */
    private String format;

    /**
     * An int, so a missing factor key reads as 0.
     */
    private int factor;

    @SerializedName("partner_code")
    private int partnerCode;

    @SerializedName("tag_id")
    private String tagId;

    @SerializedName("partner_id")
    private String partnerId;

    @SerializedName("access_mode")
    private String accessMode;

    public String getAccessMode() {
        return accessMode;
    }

    public String getCooperationMode() {
        return cooperationMode;
    }

    public int getFactor() {
        return factor;
    }

    public String getFormat() {
        return format;
    }

    public int getPartnerCode() {
        return partnerCode;
    }

    /**
     * Only partnerId is guarded against null: a missing partner_id comes back as an empty string,
     * while the other String getters can return null.
     */
    public String getPartnerId() {
        return partnerId == null ? "" : partnerId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setCooperationMode(String cooperationMode) {
        this.cooperationMode = cooperationMode;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPartnerCode(int partnerCode) {
        this.partnerCode = partnerCode;

    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
