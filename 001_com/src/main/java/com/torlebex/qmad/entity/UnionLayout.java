/*
 * Gson maps the switch_layout, probability and effective_num JSON keys onto these read-only int
 * fields; a key missing from the JSON leaves its field at 0.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;

public class UnionLayout {

    @SerializedName("switch_layout")
    private int switchLayout;

    @SerializedName("probability")
    private int probability;

    @SerializedName("effective_num")
    private int effectiveNum;


    public int getEffectiveNum() {
        return effectiveNum;
    }

    public int getProbability() {
        return probability;
    }

    public int getSwitchLayout() {
        return switchLayout;
    }
}
