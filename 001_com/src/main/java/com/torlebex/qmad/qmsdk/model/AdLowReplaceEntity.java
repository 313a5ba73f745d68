/*
 * Gson wrapper pairing a filter policy with its low-price replacement data. Both getters lazily
 * create and store a default object when the key was absent. They therefore never return null, and
 * repeated calls return the same instance.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.entity.LowReplacementData;

/**
 * 低价替换策略封装
 */
public class AdLowReplaceEntity {
    /**
     * 策略
     */
    @SerializedName("replacement_policy")
    private StrategyFilterEntity filterEntity;
    /**
     * 策略对应的低价替换策略
     */
    @SerializedName("replacement")
    private LowReplacementData replacementEntity;

    public StrategyFilterEntity getFilterEntity() {
        if (null == filterEntity) {
            filterEntity = new StrategyFilterEntity();
        }
        return filterEntity;
    }

    public LowReplacementData getReplacementEntity() {
        if (null == replacementEntity) {
            replacementEntity = new LowReplacementData();
        }
        return replacementEntity;
    }
}
