/*
 * Holds the list of top-recommended book entries parsed from a network response, read and replaced
 * through one getter and setter pair.
 */
package com.torlebex.qmbook.recommend.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookShelfRecommendBooksResponse implements INetEntity {
    private List<TopRecommendBookEntity> books;

    public List<TopRecommendBookEntity> getBooks() {
        return books;
    }

    public void setBooks(List<TopRecommendBookEntity> books) {
        this.books = books;
    }

}
