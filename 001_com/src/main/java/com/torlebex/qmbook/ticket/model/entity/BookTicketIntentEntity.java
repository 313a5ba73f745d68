/*
 * Bundles the values needed to open the book ticket flow: book id, ticket switch, category, cover
 * image, title, source tag, read time and a request code. Every setter returns this so a caller
 * can build the whole object in one chained expression, and toString prints every field for
 * logging.
 */
package com.torlebex.qmbook.ticket.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class BookTicketIntentEntity implements INetEntity {
    /**
     * Kept as the raw string; nothing here interprets it, so any check of its value happens
     * wherever it is read.
     */
    private String bookTicketSwitch;
    private String bookId;
    /**
     * 分类
     */
    private String categoryChannel;
    /**
     * 加载的书籍图片
     */
    private String imageUrl;
    /**
     * 加载的书籍标题
     */
    private String title;
    /**
     * 加载数据的来源
     */
    private String from;
    /**
     * 阅读时长
     */
    private long localeReadTime;

    /**
     * Stays 0 unless setRequestCode is called; it is only stored and returned here.
     */
    private int requestCode;

    public String getBookId() {
        return bookId;
    }

    public String getBookTicketSwitch() {
        return bookTicketSwitch;
    }

    public String getCategoryChannel() {
        return categoryChannel;
    }

    public String getFrom() {
        return from;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLocaleReadTime() {
        return localeReadTime;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitle() {
        return title;
    }

    public BookTicketIntentEntity setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookTicketIntentEntity setBookTicketSwitch(String switchSwitch) {
        this.bookTicketSwitch = switchSwitch;
        return this;
    }

    public BookTicketIntentEntity setCategoryChannel(String categoryChannel) {
        this.categoryChannel = categoryChannel;
        return this;
    }

    public BookTicketIntentEntity setFrom(String from) {
        this.from = from;
        return this;
    }

    public BookTicketIntentEntity setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Stored as given with no unit conversion; TicketDataEntity.getTicket_tips(long) subtracts its
     * argument from a count of seconds, so a value meant for it has to be in seconds.
     */
    public BookTicketIntentEntity setLocaleReadTime(long localeReadTime) {
        this.localeReadTime = localeReadTime;
        return this;
    }

    public BookTicketIntentEntity setRequestCode(int mRequestCode) {
        this.requestCode = mRequestCode;
        return this;
    }

    public BookTicketIntentEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return "BookTicketIntentEntity{" +
                "bookTicketSwitch='" + bookTicketSwitch + '\'' +
                ", bookId='" + bookId + '\'' +
                ", categoryChannel='" + categoryChannel + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", from='" + from + '\'' +
                ", localeReadTime=" + localeReadTime +
                ", requestCode=" + requestCode +
                '}';
    }
}
