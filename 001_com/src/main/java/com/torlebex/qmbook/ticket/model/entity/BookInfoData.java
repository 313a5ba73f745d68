/*
 * Wraps a single BookInfoEntity under the member name book, so a payload shaped with a book member
 * can be read into it.
 */
package com.torlebex.qmbook.ticket.model.entity;

import com.torlebex.qmsdk.base.entity.BookInfoEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class BookInfoData implements INetEntity {
    private BookInfoEntity book;

    public BookInfoEntity getBook() {
        return book;
    }

    public void setBook(BookInfoEntity book) {
        this.book = book;
    }
}
