/*
 * Holds the result of a single-book purchase: book id, expiry, message and price. Each getter
 * routes its field through TextUtil.replaceNullString.
 */
package com.torlebex.qmuser.closead.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class SingleBookPaySuccessEntity implements INetEntity {
    private String book_id;
    private String expire_time;
    private String message;
    private String price;


    /**
     * All four fields are strings with no parsing or validation in this class.
     */
    public String getBook_id() {
        return TextUtil.replaceNullString(book_id);
    }

    public String getExpire_time() {
        return TextUtil.replaceNullString(expire_time);
    }

    public String getMessage() {
        return TextUtil.replaceNullString(message);
    }

    public String getPrice() {
        return TextUtil.replaceNullString(price);
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
