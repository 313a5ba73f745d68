/*
 * Holds one page of the daily-hot book list returned by the server, together with paging and cache
 * details. isAppend and isSwitch are set locally to tell consumers how to apply the page. hasMore
 * reads page_no to decide whether another page can be requested.
 */
package com.torlebex.qmbook.recommend.model.entity;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 每日最热响应类
 */
public class DailyHotResponse implements INetEntity {
    private DailyHotEntity data;

    public DailyHotEntity getData() {
        return data;
    }

    public void setData(DailyHotEntity data) {
        this.data = data;
    }

    public static class DailyHotEntity implements INetEntity {
        /**
         * These fields sit beside the parsed paging data and are filled through setters.
         */
        private String pageType;
        private String page_no;
        private String cache_ver;
        private List<BookStoreBookEntity> books;
        /**
         * Marks whether these books extend the current list rather than replace it.
         */
        private boolean isAppend;
        private boolean isSwitch;

        public List<BookStoreBookEntity> getBooks() {
            return books;
        }

        public String getCache_ver() {
            return cache_ver;
        }

        public String getPageType() {
            return pageType;
        }


        public boolean isAppend() {
            return isAppend;
        }

        public void setAppend(boolean append) {
            isAppend = append;
        }

        public void setBooks(List<BookStoreBookEntity> books) {
            this.books = books;
        }

        public void setCache_ver(String cache_ver) {
            this.cache_ver = cache_ver;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getPage_no() {
            return page_no;
        }

        public void setPage_no(String page_no) {
            this.page_no = page_no;
        }


        public boolean isSwitch() {
            return isSwitch;
        }

        public void setSwitch(boolean aSwitch) {
            isSwitch = aSwitch;
        }

        public boolean hasMore() {
            // A page_no of "2" means more pages exist. An empty page_no, judged by
            // TextUtil.isNotEmpty, or "0" means paging has ended.
            return TextUtil.isNotEmpty(page_no) && !"0".equals(page_no);
        }
    }

}
