/*
 * Holds a single coin value as text; it has a getter but no setter.
 */
package com.torlebex.qmad.qmsdk.model;

public class AdCoinEntity {

    private String coin;

    public String getCoin() {
        return coin;
    }

}
