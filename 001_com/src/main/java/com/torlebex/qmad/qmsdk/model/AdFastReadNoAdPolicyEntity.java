/*
 * Gson model for a fast-read no-ad policy, read-only after parsing. The enable switch stays a raw
 * String for callers to interpret, and the time is an int that reads 0 when its key is absent.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * description ：快速阅读无广策略实体类
 */
public class AdFastReadNoAdPolicyEntity {

    /**
     * 快速阅读免广开关
     */
    @SerializedName("fast_read_no_ad_enable")
    private String fastReadNoAdEnable;
    /**
     * 快速阅读免广时长
     */
    @SerializedName("fast_read_no_ad_time")
    private int fastReadNoAdTime;

    public String getFastReadNoAdEnable() {
        return fastReadNoAdEnable;
    }

    public int getFastReadNoAdTime() {
        return fastReadNoAdTime;
    }
}
