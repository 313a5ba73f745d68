/*
 * Mutable data holder for one user event sent as a network entity. It carries book, content,
 * publisher and referrer ids, the content category and type, the event name, read begin and end
 * times, a timestamp and a watch length. Each field has a plain getter and setter with no
 * validation or conversion.
 */
package com.torlebex.qmreader.reader.shumei.model;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class UserEventEntity implements INetEntity {
    private String book_id;//书籍id
    private String content_category;
    private String content_id;
    private String content_type;
    private String event_name;//事件
    private String publisher_id;
    /**
     * Begin and end are stored separately and never compared, so nothing ensures end is not before
     * begin.
     */
    private long read_begin_at;
    private long read_end_at;
    private String refer_id;
    /**
     * Unset long fields read as 0 and unset strings as null, so a getter cannot tell an unset
     * value from a zero or null that was set.
     */
    private long timestamp;
    private long watch_length;
    public String getBookId() {
        return book_id;
    } 

    public String getContentCategory() {
        return content_category;
    }

    public String getContentId() {
        return content_id;
    }

    public String getContentType() {
        return content_type;
    }

    public String getEventName() {
        return event_name;
    }

    public String getPublisherId() {
        return publisher_id;
    }

    public long getRead_begin_at() {
        return read_begin_at;
    }

    public long getRead_end_at() {
        return read_end_at;
    }

    public String getReferId() {
        return refer_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getWatchLength() {
        return watch_length;
    }

    public void setBookId(String book_id) {
        this.book_id = book_id;
    }

    public void setContentCategory(String content_category) {
        this.content_category = content_category;
    }

    public void setContentId(String content_id) {
        this.content_id = content_id;
    }

    public void setContentType(String content_type) {
        this.content_type = content_type;
    }

    public void setEventName(String event_name) {
        this.event_name = event_name;
    }

    public void setPublisherId(String publisher_id) {
        this.publisher_id = publisher_id;
    }

    public void setRead_begin_at(long read_begin_at) {
        this.read_begin_at = read_begin_at;
    }

    public void setRead_end_at(long read_end_at) {
        this.read_end_at = read_end_at;
    }

    public void setReferId(String refer_id) {
        this.refer_id = refer_id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWatchLength(long watch_length) {
        this.watch_length = watch_length;
    }
}
