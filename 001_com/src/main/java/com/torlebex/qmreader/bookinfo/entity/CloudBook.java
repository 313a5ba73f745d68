package com.torlebex.qmreader.bookinfo.entity;

/**
 * A shelf change (add, delete, group move) waiting to be synced with the cloud shelf.
 */
public class CloudBook {
    private String bookId;
    private String author;
    private String groupName;
    private long groupId;
    /**
     * When the change was made, in milliseconds.
     */
    private long operateTime;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }
}
