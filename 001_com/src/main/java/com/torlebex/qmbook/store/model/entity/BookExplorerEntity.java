/*
 * Holds one page of explorer results: a total page count kept as a string, a cache version, a jump
 * URL and a list of ExplorerEntity groups. Each group pairs a publish date with its books.
 * BookExplorerResponse wraps this object in its data field.
 */
package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class BookExplorerEntity implements INetEntity {
    /** 当前总页数 */
    private String total_page;
    /** 所有书籍列表 */
    private List<ExplorerEntity> list;
    private String cache_ver;
    /** 跳转地址 */
    private String jump_url;

    public String getCache_ver() {
        return cache_ver;
    }

    public String getJump_url() {
        return jump_url;
    }

    /**
     * Returns the stored list itself, which is null when never set;
     * BookFriendEntranceEntity.getAvatar_list, by contrast, substitutes an empty list.
     */
    public List<ExplorerEntity> getList() {
        return list;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setCache_ver(String cache_ver) {
        this.cache_ver = cache_ver;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setList(List<ExplorerEntity> list) {
        this.list = list;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    /**
     * One dated group of books; the books list may be null, since nothing here fills in a default.
     */
    public static class ExplorerEntity implements INetEntity {
        private String publish_date;
        private List<BookStoreBookEntity> books;

        public List<BookStoreBookEntity> getBooks() {
            return books;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public void setBooks(List<BookStoreBookEntity> books) {
            this.books = books;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }
    }
}
