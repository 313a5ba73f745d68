package com.dalsavel.mobad.util.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dalsavel.mobad.entity.NotificationEntity;

import java.util.Iterator;

/**
 * 通知栏的发送与取消，通知渠道为 "QMAD"
 */
public class NotificationUtils {
    public static final String CHANNEL_ID = "QMAD";
    public static final String CHANNEL_NAME = "下载";

    private final NotificationManager notificationManager;

    public NotificationUtils(Context context) {
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * 用实体里的 builder 发送（或刷新）通知
     */
    public void updateNotification(NotificationEntity<?> entity) {
        if (notificationManager == null || entity == null || entity.getBuilder() == null) {
            return;
        }
        try {
            notificationManager.notify(entity.getNotificationId(), entity.getBuilder().build());
        } catch (Exception ignored) {
        }
    }

    public void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * 取消并移除迭代器里的全部通知
     */
    public void cancelAll(Iterator<? extends NotificationEntity<?>> iterator) {
        while (iterator != null && iterator.hasNext()) {
            cancelNotification(iterator.next().getNotificationId());
            iterator.remove();
        }
    }
}
