/*
 * Gson model for recommended books in the reader: data.books is a list of lists, each inner list
 * holding BookStoreBookEntity items as one group.
 */
package com.torlebex.qmbook.bs_reader.model.response;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class ReaderRecommendBooksResponse implements INetEntity {
    private ReaderRecommendBooksData data;

    public ReaderRecommendBooksData getData() {
        return data;
    }

    public void setData(ReaderRecommendBooksData data) {
        this.data = data;
    }

    public static class ReaderRecommendBooksData implements INetEntity {
        /**
         * Stays null when the response omits it, and getBooks returns this same nested list.
         */
        private List<List<BookStoreBookEntity>> books ;

        public List<List<BookStoreBookEntity>> getBooks() {
            return books;
        }

        public void setBooks(List<List<BookStoreBookEntity>> books) {
            this.books = books;
        }
    }
}
