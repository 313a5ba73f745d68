/*
 * Describes a single-book ad-removal offer: book title, description lines, expiry, image, price,
 * product id and heading. Two string constants name the WeChat and Alipay payment codes; this
 * class does not read them itself. String getters pass fields through TextUtil.replaceNullString.
 * getContent lazily replaces a null list.
 */
package com.torlebex.qmuser.closead.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleBookNoAdEntity implements INetEntity {
    /**
     * 单本去广书籍权益支付微信
     */
    public static final String SINGLE_WECHAT = "2";
    /**
     * 单本去广书籍权益支付支付宝
     */
    public static final String SINGLE_ALI = "3";

    private String book_title;
    private List<String> content;
    private String expire_time;
    private String image_link;
    /**
     * Price is kept as a string; no numeric parsing happens here.
     */
    private String price;
    private String product_id;
    private String title;

    /**
     * On a null field, a new empty ArrayList is created and stored, so the same list comes back on
     * later calls. Items a caller adds to the returned list change this entity's content. Calling
     * setContent(null) resets it so the next call creates a fresh list.
     */
    public List<String> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }

    public String getBook_title() {
        return TextUtil.replaceNullString(book_title);
    }

    public String getExpire_time() {
        return TextUtil.replaceNullString(expire_time);
    }

    public String getImage_link() {
        return TextUtil.replaceNullString(image_link);
    }

    public String getPrice() {
        return TextUtil.replaceNullString(price);
    }

    public String getProduct_id() {
        return TextUtil.replaceNullString(product_id);
    }

    public String getTitle() {
        return TextUtil.replaceNullString(title);
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
