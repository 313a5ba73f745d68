/*
 * Wraps invite information. InviteInfo carries an id, a type and a nested Meta, which holds title,
 * coin, amount and cash_total strings plus an isNewBonus flag. InviteInfo is a non-static inner
 * class that needs an enclosing response to construct, while Meta is static and can be built on
 * its own. Every accessor stores or returns values unchanged with no null fallback, so getData and
 * getMeta may each return null.
 */
package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class InviteCodeResponse extends BaseResponse {
    private InviteInfo data;

    public InviteInfo getData() {
        return data;
    }

    public void setData(InviteInfo data) {
        this.data = data;
    }

    public class InviteInfo {
        private String id;
        private String type;
        private Meta meta;

        public String getId() {
            return id;
        }

        public Meta getMeta() {
            return meta;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Meta {
        private String title;
        private String coin;
        private String amount;

        private String cash_total;

        /**
         * A primitive boolean, so it reads false when never set. Its accessors are named
         * isNewBonus and setNewBonus, which JavaBeans tooling maps to a property called newBonus.
         */
        private boolean isNewBonus;

        public String getAmount() {
            return amount;
        }

        public String getCash_total() {
            return cash_total;
        }

        public String getCoin() {
            return coin;
        }

        public String getTitle() {
            return title;
        }

        public boolean isNewBonus() {
            return isNewBonus;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCash_total(String cash_total) {
            this.cash_total = cash_total;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setNewBonus(boolean newBonus) {
            isNewBonus = newBonus;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
