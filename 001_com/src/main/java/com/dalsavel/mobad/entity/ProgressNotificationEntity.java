/*
 * Adds the time in milliseconds of the last progress refresh, which starts at 0 and is only
 * changed through the setter.
 */
package com.dalsavel.mobad.entity;

/**
 * @desc  带进度的通知实体对象
 */
public class ProgressNotificationEntity<T> extends NotificationEntity<T> {
    public ProgressNotificationEntity(T data) {
        super(data);
    }

    /**
     * 上次刷新进度的时间戳,单位 ms
     */
    private long updateProgressTimestamp;

    public long getUpdateProgressTimestamp() {
        return updateProgressTimestamp;
    }

    public void setUpdateProgressTimestamp(long updateProgressTimestamp) {
        this.updateProgressTimestamp = updateProgressTimestamp;
    }
}
