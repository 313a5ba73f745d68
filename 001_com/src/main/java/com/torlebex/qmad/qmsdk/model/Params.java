/*
 * Carries an ad unit id and a book id as Strings under ad_unit_id and book_id, the same query
 * names FreeAdApi sends; both are null until set or parsed.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class Params {

    @SerializedName("ad_unit_id")
    private String adUnitId;

    @SerializedName("book_id")
    private String bookId;

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
