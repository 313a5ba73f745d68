/*
 * Holds a list of word-link positions from JSON, plus a display interval and a trigger switch.
 * RewardCoinConfigManager reads the first position's coin settings from it.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;
import java.util.List;

public class ReaderWordLinkPosition implements INetEntity {

    @SerializedName("position_list")
    private List<WordLinkPositionItem> positionList;

    /**
     * 激励视频样式发放阅读币时长（无阅读币发放时则填“0”）
     */
    @SerializedName("display_interval")
    private int displayInterval;

    /**
     * 是否强制激励广告拉取开关
     */
    @SerializedName("trigger_ad_enable")
    private String triggerAdEnable;

    /**
     * When absent, a new empty list is returned each call and not stored, so adding to it does not
     * change this object.
     */
    public List<WordLinkPositionItem> getPositionList() {

        return positionList == null ? new ArrayList<>() : positionList;
    }

    public int getDisplayInterval() {
        return displayInterval;
    }

    /**
     * Returns the raw string, which may be null.
     */
    public String getTriggerAdEnable() {
        return triggerAdEnable;
    }

}
