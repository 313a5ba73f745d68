/*
 * Holds page, chapter and time intervals plus display and stay times for an ad policy, with -1 as
 * the starting value of each.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class AdDefaultPolicyEntity {


    @SerializedName("interval_page")
    private int intervalPage;
    @SerializedName("interval_chapter")
    private int intervalChapter;
    @SerializedName("interval_time")
    private int intervalTime;
    @SerializedName("display_seconds")
    private int displaySeconds;
    @SerializedName("display_time")
    private int displayTime;
    @SerializedName("force_stay_time")
    private int forceStayTime;

    /**
     * Gson uses this no-arg constructor, so any key missing from the JSON keeps -1, which keeps an
     * absent value apart from a real 0.
     */
    public AdDefaultPolicyEntity() {
        intervalPage    = -1;
        intervalChapter = -1;
        intervalTime    = -1;
        displaySeconds  = -1;
        displayTime     = -1;
        forceStayTime   = -1;
    }

    /**
     * 强制停留时间，超出 [0, 5000] 时取 5000
     */
    public int getForceStayTime() {
        // Out-of-range values, including the -1 default, become 5000 and are stored. For example,
        // 7000 gives 5000, while 3000 stays 3000.
        if(forceStayTime < 0 || forceStayTime > 5000){
            forceStayTime = 5000;
        }
        return forceStayTime;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }


    /**
     * 获取展示时间
     */
    public int getDisplayTime() {
        return displayTime;
    }


    /**
     * 获取间隔章节数
     */
    public int getIntervalChapter() {
        return intervalChapter;
    }


    /**
     * 获取间隔页数page
     */
    public int getIntervalPage() {
        return intervalPage;
    }


    /**
     * 获取间隔时间
     */
    public int getIntervalTime() {
        return intervalTime;
    }
}
