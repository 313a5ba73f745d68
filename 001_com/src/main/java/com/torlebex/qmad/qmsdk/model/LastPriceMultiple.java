/*
 * Keeps the ratio switch and both bounds as raw Strings from JSON, with no parsing or range check
 * here.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * 上一次最优 eCPM 根据不同条件上浮的比例信息
 */
public class LastPriceMultiple {

    /**
     * SWITCH_OPEN.equals(getPriceRatioSwitch()) stays false when the key is missing and the switch
     * is null.
     */
    public static final String SWITCH_OPEN = "1";

    /**
     * 浮动比例开关 1为开
     */
    @SerializedName(value = "price_ratio_switch")
    private String priceRatioSwitch;

    /**
     * 浮动的最小比例
     */
    @SerializedName(value = "price_ratio_min")
    private String priceRatioMin;


    /**
     * 浮动的最大比例
     */
    @SerializedName(value = "price_ratio_max")
    private String priceRatioMax;

    /**
     * Min and max come back unparsed and may be null, and nothing here checks that min is below
     * max.
     */
    public String getPriceRatioMax() {
        return priceRatioMax;
    }

    public String getPriceRatioMin() {
        return priceRatioMin;
    }

    public String getPriceRatioSwitch() {
        return priceRatioSwitch;
    }

    public void setPriceRatioMax(String priceRatioMax) {
        this.priceRatioMax = priceRatioMax;
    }

    public void setPriceRatioMin(String priceRatioMin) {
        this.priceRatioMin = priceRatioMin;
    }

    public void setPriceRatioSwitch(String priceRatioSwitch) {
        this.priceRatioSwitch = priceRatioSwitch;
    }
}
