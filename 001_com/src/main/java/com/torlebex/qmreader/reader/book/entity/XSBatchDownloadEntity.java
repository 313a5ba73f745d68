/*
 * Holds a batch download result: a nullable Integer currency and a download link.
 */
package com.torlebex.qmreader.reader.book.entity;

public class XSBatchDownloadEntity {

    private Integer currency;
    private String  download_link;

    public Integer getCurrency() {
        return currency;
    }

    public String getDownloadLink() {
        return download_link;
    }
}
