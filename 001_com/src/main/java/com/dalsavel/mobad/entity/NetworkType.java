/*
 * Lists network states, each with a sequential code from -1 for NONE to 5 for 5G, a permission
 * value and a lowercase name. The permission value is 0 for NONE and a distinct power of two from
 * 1 to 32 for the rest. These values share no bits, so WIFI and NET_4G together give 2|16 = 18.
 */
package com.dalsavel.mobad.entity;

/**
 * @desc 网络类型
 */
public enum NetworkType {
    /**
     * 无网络
     */
    NONE(-1, 0, "none"),


    /**
     * 未知网络
     */
    UNKNOWN(0, 1, "unknown"),

    /**
     * 以太网,wifi
     */
    WIFI(1, 2, "wifi"),

    /**
     * 蜂窝2G网络
     */
    NET_2G(2, 4, "2g"),

    /**
     * 蜂窝3G网络
     */
    NET_3G(3, 8, "3g"),

    /**
     * 蜂窝4G网络
     */
    NET_4G(4, 16, "4g"),

    /**
     * 蜂窝5G网络
     */
    NET_5G(5, 32, "5g");

    private int value;
    private int permValue;
    private String nameValue;

    NetworkType(int value, int permValue, String nameValue) {
        this.value = value;
        this.permValue = permValue;
        this.nameValue = nameValue;
    }

    public final String getNameValue() {
        return nameValue;
    }

    public final int getPermValue() {
        return permValue;
    }

    public final int getValue() {
        return value;
    }
}
