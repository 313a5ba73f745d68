/*
 * Holds one chapter reply, made of order data with current, original and user currency amounts,
 * content data with a URL, format, whole-book flag and optional currency, and a recharge hint. The
 * two nested types are inner (non-static) classes, so any instance created with new needs an
 * enclosing TSChapterEntity. All values have only getters.
 */
package com.torlebex.qmreader.reader.book.entity;

public class TSChapterEntity {
    private TSChapterOrder order_info;
    private TSChapterContent content;
    private String recharge_tips;

    public TSChapterContent getContent() {
        return content;
    }

    public TSChapterOrder getOrderInfo() {
        return order_info;
    }

    public String getRechargeTips() {
        return recharge_tips;
    }

    /**
     * Its int amounts default to 0 when unassigned, so a 0 cannot be told apart from a missing
     * value.
     */
    public class TSChapterOrder {
        private int currency;
        private int orig_currency;
        private int user_currency;
        private String promotion_desc;

        public int getCurrency() {
            return currency;
        }

        public int getOrig_currency() {
            return orig_currency;
        }

        public String getPromotion_desc() {
            return promotion_desc;
        }

        public int getUser_currency() {
            return user_currency;
        }
    }

    public class TSChapterContent {
        private String url;
        private String format;
        private boolean is_all;
        /**
         * Boxed Integer, so it can be null; assigning getCurrency() to an int when it is null
         * throws NullPointerException.
         */
        private Integer currency;

        public Integer getCurrency() {
            return currency;
        }

        public String getFormat() {
            return format;
        }

        public String getUrl() {
            return url;
        }

        public boolean isAll() {
          return is_all;
        }
    }
}
