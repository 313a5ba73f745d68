package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One module of a book-store page: its header, its layout type and its books.
 * section_type: "two_books" (two books a row, the default), "score" (two books a row with the
 * score), "daily_picks" (the daily picks card), "editor_comment" (an editor's comment a book).
 */
public class BookStoreSectionEntity implements INetEntity {
    private String section_type;
    private BookStoreSectionHeaderEntity section_header;
    private List<BookStoreBookEntity> books;

    public String getSection_type() {
        return section_type;
    }

    public BookStoreSectionHeaderEntity getSection_header() {
        return section_header;
    }

    public List<BookStoreBookEntity> getBooks() {
        if (books == null) {
            books = new ArrayList<>();
        }
        return books;
    }

    public void setSection_type(String section_type) {
        this.section_type = section_type;
    }

    public void setSection_header(BookStoreSectionHeaderEntity section_header) {
        this.section_header = section_header;
    }

    public void setBooks(List<BookStoreBookEntity> books) {
        this.books = books;
    }
}
