/*
 * Pairs a tag id with its books through plain getters and setters with no null handling, so
 * getBooks can return null.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;

public class BookStoreFineDataEntity implements INetEntity {
    private String tag_id;
    private ArrayList<BookStoreBookEntity> books;

    public String getTag_id() {
        return tag_id;
    }

    public ArrayList<BookStoreBookEntity> getBooks() {
        return books;
    }

    public void setBooks(ArrayList<BookStoreBookEntity> books) {
        this.books = books;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
