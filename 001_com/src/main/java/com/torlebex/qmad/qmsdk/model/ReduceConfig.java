/*
 * Holds silent_seconds as a String; getSilentSeconds turns a missing value into an empty string
 * instead of null.
 */
package com.torlebex.qmad.qmsdk.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 减少广告留存配置
 * */
public class ReduceConfig {
    @SerializedName("silent_seconds")
    private String silentSeconds;

    @NonNull
    public String getSilentSeconds() {
        return silentSeconds == null?"":silentSeconds;
    }
}
