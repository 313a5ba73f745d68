/*
 * Holds two ints: noAdTime from no_ad_time, and a duration stored in noFillCount under the key
 * no_fill_count, the same key name NoFillLimitCountRestriction uses. A missing key reads as 0.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * 连续无填充上限限制的时间
 */
public class NoFillLimitTimeRestriction {

    /**
     * 是否开启时间限制，0关闭，1开启
     */
    @SerializedName("no_ad_time")
    private int noAdTime;

    /**
     * 连续无填充限制时间时长(s)
     */
    @SerializedName("no_fill_count")
    private int noFillCount;

    public int getNoAdTime() {
        return noAdTime;
    }

    public int getNoFillCount() {
        return noFillCount;
    }

    public void setNoAdTime(int noAdTime) {
        this.noAdTime = noAdTime;
    }

    public void setNoFillCount(int noFillCount) {
        this.noFillCount = noFillCount;
    }
}
