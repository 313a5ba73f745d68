/*
 * Enumerates mobile carriers, each with a fixed integer code from UNKNOWN as 0 to TELECOM as 3,
 * read through getValue.
 */
package com.dalsavel.mobad.entity;

/**
 * @desc 运营商
 */
public enum Carrier {

    /**
     * 未知运营商
     */
    UNKNOWN(0),

    /**
     * 中国移动
     */
    CMCC(1),

    /**
     * 中国联通
     */
    UNICOM(2),

    /**
     * 中国电信
     */
    TELECOM(3),
    ;

    private int value;

    Carrier(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
