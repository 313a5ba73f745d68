/*
 * Holds one ad unit's display policy as Gson fills it from JSON, with nested objects for the
 * default, floor-price, custom and layout policies and a list of per-scene display limits.
 * maxDisplay and displayFirstTime start at -1, so a response without max_display or
 * display_first_time leaves -1 rather than 0. Each getter for a nested object or list is marked
 * NonNull and never returns null, so calls such as getDefaultPolicy() can be chained straight
 * away.
 */
package com.torlebex.qmad.qmsdk.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmad.entity.FloorConfig;

import java.util.ArrayList;
import java.util.List;

public class AdUnitPolicyEntity {

    /**
     * 最大可展示次数
     */
    @SerializedName("max_display")
    private int maxDisplay = -1;

    /**
     * 第一次展示信息流广告要显示的阅读篇数
     */
    @SerializedName("display_first_time")
    private int displayFirstTime = -1;

    /**
     * 间隔时间
     */
    @SerializedName("interval_time")
    private int intervalTime;

    /**
     * 默认策略
     */
    @SerializedName("default_policy")
    private AdDefaultPolicyEntity defaultPolicy;

    /**
     * Floor price config read from floor_price_default_policy; it has no comment of its own and is
     * reached through the lazy getter below.
     */
    @SerializedName("floor_price_default_policy")
    private FloorConfig floorPriceDefaultPolicy;

    /**
     * 定制化广告策略
     */
    @SerializedName("custom_policy")
    private StrategyFilterEntity dynamicAd;

    /**
     * 底价过滤策略
     */
    @SerializedName("floor_price_filter")
    private StrategyFilterEntity floorPriceFilter;

    /**
     * 移动网络模式下的视频广告展示频次
     */
    @SerializedName("mobile_network_video_frequency")
    private int mobileNetworkVideoFrequency;

    /**
     * 广告时间
     */
    @SerializedName("display_time")
    private int displayTime;

    /**
     * 布局style信息
     * */
    @SerializedName("styles")
    private AdLayoutStyleEntity layoutStyle;

    /**
     * Raw click_style string; its getter has no fallback, so it is null when the key is absent.
     */
    @SerializedName("click_style")
    private String clickStyle;
    /**
     * 摇一摇灵敏度
     * */
    @SerializedName("shake_sense")
    private String shakeSense;

    /**
     * 插屏间隔
     * */
    @SerializedName("display_limit")
    private List<AdDisplayLimitEntity> displayLimit;

    /**
     * 展示后，视频页面停留时间，单位秒
     */
    @SerializedName("video_complete_stay_time")
    private int videoCompleteStayTime;


    /**
     * On the first call with no default_policy in the JSON, this creates and stores an empty
     * AdDefaultPolicyEntity, so later calls return that same object and changes made to it stay on
     * this entity.
     */
    @NonNull
    public AdDefaultPolicyEntity getDefaultPolicy() {
        if (defaultPolicy == null){
            defaultPolicy = new AdDefaultPolicyEntity();
        }
        return defaultPolicy;
    }

    @NonNull
    public List<AdDisplayLimitEntity> getDisplayLimit() {
        // Unlike the object getters, a missing list is not stored: each call returns a fresh empty
        // ArrayList, so items added to it are lost.
        return displayLimit == null?new ArrayList<>():displayLimit;
    }

    @NonNull
    public StrategyFilterEntity getDynamicAd() {
        if (dynamicAd == null){
            dynamicAd = new StrategyFilterEntity();
        }
        return dynamicAd;
    }

    @NonNull
    public FloorConfig getFloorPriceDefaultPolicy() {
        if (floorPriceDefaultPolicy == null) {
            floorPriceDefaultPolicy = new FloorConfig();
        }
        return floorPriceDefaultPolicy;
    }

    @NonNull
    public StrategyFilterEntity getFloorPriceFilter() {
        if (floorPriceFilter == null) {
            floorPriceFilter = new StrategyFilterEntity();
        }
        return floorPriceFilter;
    }

    @NonNull
    public AdLayoutStyleEntity getLayoutStyle() {
        if (layoutStyle == null){
            layoutStyle = new AdLayoutStyleEntity();
        }
        return layoutStyle;
    }

    /**
     * 获取插屏展示配置
     */
    @Nullable
    public AdDisplayLimitEntity getTargetDisplayLimit(int mTargetPage){
        // Returns the first entry, in list order, whose splash scene equals mTargetPage; with
        // scenes [1, 2, 2] and a target of 2, the second entry wins.
        for (AdDisplayLimitEntity item : getDisplayLimit()) {
            if (item.getSplashScene() == mTargetPage){
                return item;
            }
        }
        // Null when no entry matches, or when the list is empty or absent.
        return null;
    }

    public String getClickStyle() {
        return clickStyle;
    }

    public int getDisplayFirstTime() {
        return displayFirstTime;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getMaxDisplay() {
        return maxDisplay;
    }

    public int getMobileNetworkVideoFrequency() {
        return mobileNetworkVideoFrequency;
    }

    public String getShakeSense() {
        return shakeSense;
    }

    public int getVideoCompleteStayTime() {
        return videoCompleteStayTime;
    }
}
