/*
 * Gson model for one ad flow: a list of lists of AdDataConfig, plus a flow group id, a collect
 * flag, a price valid time and a final-request flag. Only the list getter supplies a default. The
 * scalar fields come back as parsed, with 0 for absent int or long keys.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：广告流量数据
 */
public class AdFlowEntity {

    /**
     * 广告数据
     */
    @SerializedName("list")
    private List<List<AdDataConfig>> list;

    /**
     * 流量组id
     */
    @SerializedName("flow_group_id")
    private String flowGroupId;

    /**
     * 是否收集
     */
    @SerializedName("is_collect")
    private int isCollect;

    /**
     * 价格有效时间
     */
    @SerializedName("price_valid_time")
    private long priceValidTime;

    /**
     * 1: the final request is reported after the flow
     */
    @SerializedName("final_req")
    private int finalReq;

    public List<List<AdDataConfig>> getList() {
        // Creates and stores an empty list on first access when none was parsed. Callers may
        // therefore add to the returned list and the entity keeps those additions. setList(null)
        // undoes this, and the next call makes a fresh list.
        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    public String getFlowGroupId() {
        return flowGroupId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public long getPriceValidTime() {
        return priceValidTime;
    }

    /**
     * There is no setter for this field, so it only gets a value through JSON parsing.
     */
    public int getFinalReq() {
        return finalReq;
    }

    public void setFlowGroupId(String flowGroupId) {
        this.flowGroupId = flowGroupId;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setList(List<List<AdDataConfig>> list) {
        this.list = list;
    }

    public void setPriceValidTime(long priceValidTime) {
        this.priceValidTime = priceValidTime;
    }
}
