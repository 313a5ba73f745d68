/*
 * Gson maps the cheat key into this holder; per the field comment, 1 marks a fake device and 0 a
 * normal user.
 */
package com.dalsavel.mobad.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 刷量接口返回值
 */
public class CheatAdResponse {
    /**
     *  1：伪设备，0：正常用户
     */
    @SerializedName("cheat")
    private String cheat;

    public String getCheat() {
        return cheat;
    }

    public void setCheat(String cheat) {
        this.cheat = cheat;
    }
}
