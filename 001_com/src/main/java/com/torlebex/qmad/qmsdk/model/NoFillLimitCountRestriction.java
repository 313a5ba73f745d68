/*
 * Holds two ints from no_ad_count and no_fill_count, each with a getter and a setter; a missing
 * key reads as 0, which the field comment below treats as the off state for noAdCount.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * 连续无填充上限限制的次数
 */
public class NoFillLimitCountRestriction {

    /**
     * 是否开启次数限制，0关闭，1开启
     */
    @SerializedName("no_ad_count")
    private int noAdCount;

    /**
     * 连续无填充限制次数
     */
    @SerializedName("no_fill_count")
    private int noFillCount;

    public int getNoAdCount() {
        return noAdCount;
    }

    public int getNoFillCount() {
        return noFillCount;
    }

    public void setNoAdCount(int noAdCount) {
        this.noAdCount = noAdCount;
    }

    public void setNoFillCount(int noFillCount) {
        this.noFillCount = noFillCount;
    }
}
