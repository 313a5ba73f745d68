/*
 * Holds the price and purchase details for buying a range of chapters. The constructors fill only
 * the chapter, the currency amounts, the money and, optionally, the promotion and recharge texts.
 * The other fields, including the batch discount list, have no setter, so on a constructed
 * instance they keep Java defaults (0 or null). The getters hand the values back unchanged.
 */
package com.torlebex.qmreader.reader.book.entity;

import java.util.List;

public class BatchChapterBuyInfoEntity {
    private String chapter;
    private int currency;
    private int discount_currency;
    /**
     * 章节购买状态 -1不支持1支持
     */
    private int buy_status;
    private int pay_chapter_count;
    /**
     * Read through getChapterCount, not through a getter named after the field; pay_chapter_count
     * is a separate value.
     */
    private int selected_chapter_count;
    private String download;
    private String promotion_desc;
    private String recharge_tips;
    private int money;
    private int need_currency;

    /**
     * Each constructor overload adds one more optional text field. None of them sets buy_status,
     * download, the chapter counts, need_currency or batch_config.
     */
    public BatchChapterBuyInfoEntity(String chapter, int currency, int discount_currency, int money) {
        this.chapter = chapter;
        this.currency = currency;
        this.discount_currency = discount_currency;
        this.money = money;
    }
    public BatchChapterBuyInfoEntity(String chapter, int currency, int discount_currency, int money,
                                     String promotion_desc) {
        this.chapter = chapter;
        this.currency = currency;
        this.discount_currency = discount_currency;
        this.money = money;
        this.promotion_desc = promotion_desc;
    }
    public BatchChapterBuyInfoEntity(String chapter, int currency, int discount_currency, int money,
                                     String promotion_desc, String recharge_tips) {
        this.chapter = chapter;
        this.currency = currency;
        this.discount_currency = discount_currency;
        this.money = money;
        this.promotion_desc = promotion_desc;
        this.recharge_tips = recharge_tips;
    }

    /**
     * Nothing in this class assigns the list, so getBatchConfig returns null unless it is set from
     * outside the class.
     */
    private List<DiscountInfoEntity> batch_config;

    public List<DiscountInfoEntity> getBatchConfig() {
        return batch_config;
    }

    public int getBuyStatus() {
        return buy_status;
    }

    public String getChapter() {
        return chapter;
    }

    public int getChapterCount() {
        return selected_chapter_count;
    }

    public int getCurrency() {
        return currency;
    }

    public int getDiscountCurrency() {
        return discount_currency;
    }

    public String getDownload() {
        return download;
    }

    public int getMoney() {
        return money;
    }

    public int getNeedCurrency() {
        return need_currency;
    }

    public int getPayChapterCount() {
        return pay_chapter_count;
    }

    public String getPromotionDesc() {
        return promotion_desc;
    }

    public String getRechargeTips() {
        return recharge_tips;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    /**
     * Static nested class, so it can be created without an outer instance; count and discount have
     * only getters and default to 0 and 0.0f.
     */
    public static class DiscountInfoEntity{

        private int count;
        private float discount;

        public int getCount() {
            return count;
        }

        public float getDiscount() {
            return discount;
        }
    }

}
