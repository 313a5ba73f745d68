/*
 * Keeps a list of Integer no-ad types and an int minimum and maximum in minutes, with plain
 * getters and setters and no check that the minimum is at most the maximum.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取累计阅读时长限制不展示广告配置
 * */
public class TotalReadTimePolicy {
    /**
     * 不展示广告类型
     * */
    @SerializedName("no_ad_type")
    private List<Integer> noAdType;

    /**
     * 累计阅读最小值（分钟）
     * */
    @SerializedName("min_minute")
    private int minMinute;

    /**
     * 累计阅读最大值（分钟）
     * */
    @SerializedName("max_minute")
    private int maxMinute;

    public int getMaxMinute() {
        return maxMinute;
    }

    public int getMinMinute() {
        return minMinute;
    }

    /**
     * Unlike the list getters in the other models here, this one has no fallback: it returns null
     * when no_ad_type is absent, so check for null before iterating.
     */
    public List<Integer> getNoAdType() {
        return noAdType;
    }

    public void setMaxMinute(int maxMinute) {
        this.maxMinute = maxMinute;
    }

    public void setMinMinute(int minMinute) {
        this.minMinute = minMinute;
    }

    public void setNoAdType(List<Integer> noAdType) {
        this.noAdType = noAdType;
    }
}
