/*
 * Gson config for a bottom dialog that grants ad-free time. It holds trigger thresholds, interval
 * settings, a display cap and follow-up day counts. achieveTime and intervalTime start at -1 while
 * the other ints default to 0 when their keys are absent. A reader can therefore tell a missing
 * time value (-1) from an explicit 0.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class BottomDialogNoAdConfig implements INetEntity {

    /**
     * Gson creates the object through the implicit no-arg constructor, so this -1 survives when
     * the key is not sent.
     */
    @SerializedName(value = "achieve_time")
    private int achieveTime = -1;

    @SerializedName(value = "achieve_page")
    private int achievePage;

    /**
     * 无广告时长
     */
    @SerializedName(value = "no_ad_time")
    private int noAdTime;

    @SerializedName(value = "interval_time")
    private int intervalTime = -1;

    @SerializedName(value = "interval_page")
    private int intervalPage;

    @SerializedName(value = "display_max")
    private int displayMax;

    /**
     * Received and not-received day counts are kept separate, so the next display can depend on
     * whether the reward was claimed.
     */
    @SerializedName(value = "received_next_display_day")
    private int receivedNextDisplayDay;

    @SerializedName(value = "not_received_next_display_day")
    private int notReceivedNextDisplayDay;

    /**
     * Null when the key is absent. This class does not parse it.
     */
    @SerializedName(value = "no_ad_type")
    private String noAdType;

    public int getAchievePage() {
        return achievePage;
    }

    public int getAchieveTime() {
        return achieveTime;
    }

    public int getDisplayMax() {
        return displayMax;
    }

    public int getIntervalPage() {
        return intervalPage;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getNoAdTime() {
        return noAdTime;
    }

    public String getNoAdType() {
        return noAdType;
    }

    public int getNotReceivedNextDisplayDay() {
        return notReceivedNextDisplayDay;
    }

    public int getReceivedNextDisplayDay() {
        return receivedNextDisplayDay;
    }
}
