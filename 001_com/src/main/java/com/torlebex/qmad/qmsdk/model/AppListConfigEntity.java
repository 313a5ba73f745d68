/*
 * Pairs an int upload switch from switch_open with a long from the version key; a missing key
 * reads as 0 for both.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * - 是否开启App列表上传开关
 * - 距离上次上传时间的，毫秒为单位
 * */
public class AppListConfigEntity {
    /**
     * 是否开启App列表上传开关
     * */
    @SerializedName("switch_open")
    private int switchOpen;

    /**
     * 距离上次上传时间的，毫秒为单位
     * */
    @SerializedName("version")
    private long version;

    public int getSwitchOpen() {
        return switchOpen;
    }

    public long getVersion() {
        return version;
    }

    /**
     * The setters let code store these values without parsing JSON.
     */
    public void setSwitchOpen(int switchOpen) {
        this.switchOpen = switchOpen;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
