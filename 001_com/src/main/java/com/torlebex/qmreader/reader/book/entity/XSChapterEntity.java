/*
 * Holds a per-chapter reply with status, prices, promotion text, buy state, batch discount tiers,
 * a message, full and preview content and a buy link. Every value has only a getter. Apart from
 * currency, the fields start at 0 or null, so an unassigned batch_config list comes back as null.
 */
package com.torlebex.qmreader.reader.book.entity;

import java.util.List;

public class XSChapterEntity {

    private int status;
    private int chapter_id;
    private int original_price;
    private int price;
    private String promotion_desc;
    /**
     * -1 未批量购买，1 已批量购买
     */
    private int currency = -1;
    private int is_buy;
    /**
     * Holds one XSDiscountInfoEntity per tier; it is null rather than empty when no value was
     * assigned.
     */
    private List<XSDiscountInfoEntity> batch_config;
    private String message;
    private String content;
    private String pre_content;
    private String buy_link;


    public List<XSDiscountInfoEntity> getBatchConfig() {
        return batch_config;
    }

    public String getBuyLink() {
        return buy_link;
    }

    public int getChapterId() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }

    public int getCurrency() {
        return currency;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public String getMessage() {
        return message;
    }

    public int getOriginalPrice() {
        return original_price;
    }

    public String getPreContent() {
        return pre_content;
    }

    public int getPrice() {
        return price;
    }

    public String getPromotionDesc() {
        return promotion_desc;
    }

    public int getStatus() {
        return status;
    }
}
