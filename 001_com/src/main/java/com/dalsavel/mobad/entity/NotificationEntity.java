/*
 * Pairs a data object with the notification parts built for it: an id, custom RemoteViews and a
 * NotificationCompat builder. The id is fixed at construction, while the views and builder are
 * attached later through setters.
 */
package com.dalsavel.mobad.entity;

import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * @desc 通知实体对象
 */
public class NotificationEntity<T> {

    public NotificationEntity(T data) {
        this.data = data;
        // The id comes from hashCode at construction time. Replacing data later leaves it
        // unchanged, and identity hash codes are not guaranteed unique.
        notificationId = hashCode();
    }

    /**
     * 具体的数据对象
     */
    private T data;

    /**
     * 通知的ID
     */
    private final int notificationId;

    private RemoteViews remoteViews;

    private NotificationCompat.Builder builder;


    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public T getData() {
        return data;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public void setBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRemoteViews(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

}
