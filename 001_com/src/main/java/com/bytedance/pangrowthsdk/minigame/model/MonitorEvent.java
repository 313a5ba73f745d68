/*
 * Mutable holder for one monitoring log record: a service name, a status code, JSON extras and
 * durations, and a string category map and a numeric metric map. Setters store the passed
 * references directly, so later changes to a JSONObject or Map show through the getters.
 */
package com.bytedance.pangrowthsdk.minigame.model;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

/**
 * log监控事件
 */
public class MonitorEvent {

    /**
     * 上报的服务名称
     */
    private String mServiceName;

    /**
     * 上报数据信息
     */
    private JSONObject mLogExtra;


    /**
     * 上报数据信息
     */
    private JSONObject mDuration;

    /**
     * 上报状态
     */
    private int mStatus;

    /**
     * 自定义 Category 字段
     */
    private Map<String, String> mCategory;


    /**
     * 自定义 Metric 字段
     */
    private Map<String, Double> mMetric;


    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String mService) {
        this.mServiceName = mService;
    }

    public JSONObject getLogExtra() {
        return mLogExtra;
    }

    public void setLogExtra(JSONObject logExtra) {
        mLogExtra = logExtra;
    }

    public JSONObject getDuration() {
        return mDuration;
    }

    public void setDuration(@NonNull JSONObject duration) {
        mDuration = duration;
    }

    /**
     * 0 until setStatus is called; the name, JSON and map fields stay null until set.
     */
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public Map<String, String> getCategory() {
        return mCategory;
    }

    public void setCategory(Map<String, String> category) {
        mCategory = category;
    }

    public Map<String, Double> getMetric() {
        return mMetric;
    }

    public void setMetric(Map<String, Double> metric) {
        mMetric = metric;
    }
}
