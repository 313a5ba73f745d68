/*
 * Models a response, extending BaseResponse, that carries a data block with an id, a type and a
 * list of default books. Each book holds an id, author, title, type, cover link, intro, alias,
 * latest chapter id and an integer chapter version. Every accessor is a plain get or set with no
 * conversion or null substitution, so callers see exactly what was stored, including nulls.
 */
package com.torlebex.qmreader.bookshelf.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.List;

/**
 * 用于获取书架默认书籍的response
 */

public class BookshelfDefaultResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and DefaultBook are non-static inner classes, so each instance holds a reference to an
     * enclosing BookshelfDefaultResponse and cannot be created without one.
     */
    public class Data {
        private String id;
        private String type;
        /**
         * Null until set; no getter replaces it with an empty list, so callers must check it
         * before iterating.
         */
        private List<DefaultBook> default_books;

        public List<DefaultBook> getDefault_books() {
            return default_books;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setDefault_books(List<DefaultBook> default_books) {
            this.default_books = default_books;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public class DefaultBook {
        private String id;
        private String author;
        private String title;
        /**
         * book_type and type are independent string fields; nothing here relates or validates
         * them.
         */
        private String book_type;
        private String image_link;
        private String intro;
        private String alias_title;
        private String latest_chapter_id;
        private String type;
        /**
         * The only numeric field; it stays 0 when never set.
         */
        private int chapter_ver;

        public String getAlias_title() {
            return alias_title;
        }

        public String getAuthor() {
            return author;
        }

        public String getBook_type() {
            return book_type;
        }

        public int getChapter_ver() {
            return chapter_ver;
        }

        public String getId() {
            return id;
        }

        public String getImage_link() {
            return image_link;
        }

        public String getIntro() {
            return intro;
        }

        public String getLatest_chapter_id() {
            return latest_chapter_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAlias_title(String alias_title) {
            this.alias_title = alias_title;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBook_type(String book_type) {
            this.book_type = book_type;
        }

        public void setChapter_ver(int chapter_ver) {
            this.chapter_ver = chapter_ver;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLatest_chapter_id(String latest_chapter_id) {
            this.latest_chapter_id = latest_chapter_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
