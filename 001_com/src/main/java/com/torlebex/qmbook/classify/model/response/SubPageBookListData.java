/*
 * Holds a page of books with a meta block of statistics codes; both getters return the fields as
 * they are, possibly null.
 */
package com.torlebex.qmbook.classify.model.response;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

import java.util.List;

public class SubPageBookListData {
    private MetaBean meta;
    private List<BookStoreBookEntity> books;

    public List<BookStoreBookEntity> getBooks() {
        return books;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean {
        public String stat_code;
        public String stat_params;
    }
}
