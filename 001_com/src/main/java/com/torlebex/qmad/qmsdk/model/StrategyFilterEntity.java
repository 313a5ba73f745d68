/*
 * Holds the custom strategy items and their effect levels; both getters replace a missing list
 * with a new empty ArrayList on each call, without storing it.
 */
package com.torlebex.qmad.qmsdk.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.entity.StrategyFilterItem;

import java.util.ArrayList;
import java.util.List;

public class StrategyFilterEntity {

    /**
     * 定制化策略
     */
    @SerializedName("data")
    private List<StrategyFilterItem> data;

    /**
     * 命中的定制化广告的效果、比如彩蛋,是一个数组
     */
    @SerializedName("level")
    private List<String> level;

    /**
     * Never returns null, like getLevel, though only getLevel carries the NonNull mark.
     */
    public List<StrategyFilterItem> getData() {
        return data == null?new ArrayList<>():data;
    }

    @NonNull
    public List<String> getLevel() {
        return level == null?new ArrayList<>():level;
    }
}
