/*
 * Holds display limits for ads: a splash scene, an interval time and a maximum display count, each
 * an int read from JSON and settable in code.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class AdDisplayLimitEntity {

    @SerializedName("splash_scene")
    private int splashScene;

    /**
     * Missing keys leave 0, since no constructor sets other defaults.
     */
    @SerializedName("interval_time")
    private int intervalTime;

    @SerializedName("max_display")
    private int maxDisplay;

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getMaxDisplay() {
        return maxDisplay;
    }

    public int getSplashScene() {
        return splashScene;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setMaxDisplay(int maxDisplay) {
        this.maxDisplay = maxDisplay;
    }

    public void setSplashScene(int splashScene) {
        this.splashScene = splashScene;
    }

    /**
     * Prints all three fields in the form AdDisplayLimitEntity{name=value, ...}.
     */
    @Override
    public String toString() {
        return "AdDisplayLimitEntity{" +
                "splashScene=" + splashScene +
                ", intervalTime=" + intervalTime +
                ", maxDisplay=" + maxDisplay +
                '}';
    }
}
