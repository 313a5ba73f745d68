/*
 * Gson holder for an integer money value, which is 0 when the key is absent.
 */
package com.torlebex.qmad.entity;

import com.google.gson.annotations.SerializedName;

public class AliCashEntity {
    @SerializedName("money")
    private int money;

    public int getMoney() {
        return money;
    }
}
