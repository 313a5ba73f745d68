/*
 * Pairs one reading-history record with a CommonBook and an int position, so the three travel
 * together as one object. Fields are public and set once in the constructor; the getters simply
 * return them.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * Reading Item 以及获得的 book 信息包装类
 */
public class ReadingRecordWrapper {

    public int position;
    public CommonBook book;
    public ReadingRecordEntity readingRecordEntity;

    /**
     * Stores its arguments as given, with no null checks. Either reference may be null.
     */
    public ReadingRecordWrapper(ReadingRecordEntity entity, CommonBook book, int position){
        this.readingRecordEntity = entity;
        this.book = book;
        this.position = position;
    }

    public CommonBook getBook() {
        return book;
    }

    public int getPosition() {
        return position;
    }

    public ReadingRecordEntity getReadingRecordEntity() {
        return readingRecordEntity;
    }
}
