/*
 * A plain data holder for the reader's book-ticket values. Each setter returns this so calls can
 * be chained, for example new BookTicketIntentEntity().setBookId(id).setRequestCode(code). Fields
 * that are never set stay null, 0L or 0.
 */
package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * 阅读器书票数据类
 */
public class BookTicketIntentEntity implements INetEntity {
    /**
     * All six strings are declared on one line and start as null.
     */
    private String bookTicketSwitch, bookId, categoryChannel, imageUrl, from, title;
    /**
     * 历史阅读时长
     */
    private long localeReadTime;
    /**
     * 请求码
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

    /**
     * Setters assign without any checks and return this for chaining; a null or empty value is
     * stored as is.
     */
    public BookTicketIntentEntity setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookTicketIntentEntity setBookTicketSwitch(String bookTicketSwitch) {
        this.bookTicketSwitch = bookTicketSwitch;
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

    public BookTicketIntentEntity setLocaleReadTime(long localeReadTime) {
        this.localeReadTime = localeReadTime;
        return this;
    }

    public BookTicketIntentEntity setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public BookTicketIntentEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes, so a null prints as 'null' and an empty string
        // as ''. Title is printed before from, which differs from the declaration order.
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
