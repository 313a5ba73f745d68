/*
 * Holds two String values from the JSON keys version and v, each with a getter and a setter; both
 * stay null when their keys are absent.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class AppListServerEntity {
    /**
     * app列表开关
     * */
    @SerializedName("version")
    private String version;

    @SerializedName("v")
    private String v;

    public String getV() {
        return v;
    }

    public String getVersion() {
        return version;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setVersion(String version) {
        this.version = version;
    }



}
