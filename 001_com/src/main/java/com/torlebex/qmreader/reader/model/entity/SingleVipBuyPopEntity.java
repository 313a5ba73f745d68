/*
 * Keeps an in-memory list of records, each holding a book id, a count and a time value, with add
 * and remove helpers. The list starts out empty, not null, but the field is public, so outside
 * code can replace it.
 */
package com.torlebex.qmreader.reader.model.entity;

import java.util.ArrayList;
import java.util.List;

public class SingleVipBuyPopEntity {
    public List<DataBean> data = new ArrayList<>();

    /**
     * Appends without checking, so the same book id can end up in the list more than once.
     */
    public void add(DataBean dataBean) {
        data.add(dataBean);
    }

    /**
     * DataBean does not override equals, so this removes only the exact instance passed in; a new
     * DataBean with the same values matches nothing.
     */
    public void remove(DataBean dataBean) {
        data.remove(dataBean);
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The stored fields use short names (id, ct, dt), while the accessors expose them as bookId,
     * count and date.
     */
    public static class DataBean {
        private String id;
        private int ct;
        private long dt;

        public DataBean() {}

        public DataBean(String id, int ct, long dt) {
            this.id = id;
            this.ct = ct;
            this.dt = dt;
        }

        public String getBookId() {
            return id;
        }

        public void setBookId(String id) {
            this.id = id;
        }

        public int getCount() {
            return ct;
        }

        public void setCount(int ct) {
            this.ct = ct;
        }

        public long getDate() {
            return dt;
        }

        public void setDate(long dt) {
            this.dt = dt;
        }
    }
}
