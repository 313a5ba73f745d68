/*
 * Holds the books for one ranking tag, nested under data. data is a DataBean with a category id
 * and type, a rank type, a cache version and a BookStoreBookEntity list. The field is public and
 * also has a getter and setter, so it can be read or replaced either way.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookRankTagBooksEntity implements INetEntity {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    /**
     * Unlike the outer class, DataBean does not implement INetEntity.
     */
    public static class DataBean {
        private String category_id;
        private String category_type;
        private String rank_type;
        private String cache_ver;
        private List<BookStoreBookEntity> books;

        public List<BookStoreBookEntity> getBooks() {
            return books;
        }

        public String getCache_ver() {
            // Only cache_ver is null-guarded here: a missing value reads as an empty string, while
            // the other getters return null.
            return cache_ver == null ? "" : cache_ver;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_type() {
            return category_type;
        }

        public String getRank_type() {
            return rank_type;
        }

        public void setBooks(List<BookStoreBookEntity> bookStoreBookEntities) {
            this.books = bookStoreBookEntities;
        }

        public void setCache_ver(String cache_ver) {
            this.cache_ver = cache_ver;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setCategory_type(String category_type) {
            this.category_type = category_type;
        }

        public void setRank_type(String rank_type) {
            this.rank_type = rank_type;
        }
    }
}
