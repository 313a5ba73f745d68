package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmservice.reader.entity.CommonBook;

/**
 * One item of the shelf: a book (type 1) with its edit-mode choice.
 */
public class BookshelfEntity {
    public static final int TYPE_BOOK = 1;

    private final CommonBook commonBook;
    private final int type;
    private boolean choice;
    /**
     * True when the book has a place to continue reading from.
     */
    private boolean readContinue;

    public BookshelfEntity(CommonBook commonBook, int type) {
        this.commonBook = commonBook;
        this.type = type;
    }

    public CommonBook getCommonBook() {
        return commonBook;
    }

    public int getType() {
        return type;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public boolean isReadContinue() {
        return readContinue;
    }

    public void setReadContinue(boolean readContinue) {
        this.readContinue = readContinue;
    }

    public String getBookId() {
        return commonBook.getBookId();
    }

    public String getBookType() {
        return commonBook.getBookType();
    }
}
