/*
 * Pairs an int count with a float discount; both are read-only and default to 0.
 */
package com.torlebex.qmreader.reader.book.entity;

public class XSDiscountInfoEntity {

    private int count;
    private float discount;

    public int getCount() {
        return count;
    }

    public float getDiscount() {
        return discount;
    }
}
