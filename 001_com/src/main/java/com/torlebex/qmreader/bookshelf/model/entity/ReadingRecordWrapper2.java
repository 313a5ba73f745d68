/*
 * Carries the outcome of loading reading records as a single value: the record list, plus a
 * Throwable describing a failure. Both are public and returned as stored.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import java.util.List;

/**
 * 阅读记录列表及加载时的异常
 */
public class ReadingRecordWrapper2 {

    public List<ReadingRecordEntity> readingRecordEntities;
    public Throwable throwable;


    /**
     * Neither argument is checked, so a caller can pass a list, an error, both or neither.
     */
    public ReadingRecordWrapper2(List<ReadingRecordEntity> recordData, Throwable throwable) {
       this.readingRecordEntities =  recordData;
        this.throwable = throwable;
    }

    public List<ReadingRecordEntity> getReadingRecordEntities() {
        return readingRecordEntities;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
