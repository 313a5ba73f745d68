/*
 * Holds a popup switch from coin_switch and one AdCoinEntity each under the JSON keys huawei, oppo
 * and vivo; those three have no SerializedName, so the field names are the keys, and each getter
 * returns null when its key is absent.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class AdWindowPolicyEntity {

    /**
     * 弹窗开关
     * */
    @SerializedName("coin_switch")
    private String coinSwitch;

    /**
     * 华为
     * */
    private AdCoinEntity huawei;

    /**
     * oppo
     * */
    private AdCoinEntity oppo;

    /**
     * vivo
     * */
    private AdCoinEntity vivo;

    public String getCoinSwitch() {
        return coinSwitch;
    }

    public AdCoinEntity getHuawei() {
        return huawei;
    }

    public AdCoinEntity getOppo() {
        return oppo;
    }

    public AdCoinEntity getVivo() {
        return vivo;
    }
}
