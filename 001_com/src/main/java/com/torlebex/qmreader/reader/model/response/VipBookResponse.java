/*
 * Response listing books for a user id. DataBean holds the uid and a list bl of Book entries, each
 * with two strings, bid and et. All values are stored and returned unchanged, and nothing is
 * parsed or checked here.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.List;

/**
 * 获取书籍信息
 */
public class VipBookResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String uid;
        private List<Book> bl;

        /**
         * Returns the stored list as is; it is null when never set.
         */
        public List<Book> getBl() {
            return bl;
        }

        public String getUid() {
            return uid;
        }

        public void setBl(List<Book> bl) {
            this.bl = bl;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public static class Book {
            private String bid;
            private String et;

            public String getBid() {
                return bid;
            }

            public String getEt() {
                return et;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public void setEt(String et) {
                this.et = et;
            }
        }
    }
}
