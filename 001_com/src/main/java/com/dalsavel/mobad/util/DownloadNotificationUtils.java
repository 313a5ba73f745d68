/*
 * Shows and updates one custom progress notification per app download. The singleton gets download
 * lifecycle callbacks and keeps a map from notification id to a ProgressNotificationEntity holding
 * that download's RemoteViews and builder; onStart and onComplete create the entry if it is
 * missing, while onProgress and onStop only touch an existing one. Each update edits the stored
 * RemoteViews and hands the entity to NotificationUtils to post. A ComponentCallbacks registered
 * in the constructor recolors and reposts every tracked notification when night mode flips, and
 * the app icon, loaded asynchronously, replaces the default image once it arrives.
 */
package com.dalsavel.mobad.util;

import android.app.PendingIntent;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.ads.KMAppDownloadNotificationListener;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.download.AppDownloadManagerImpl;
import com.dalsavel.mobad.entity.DownloadEntity;
import com.dalsavel.mobad.entity.NotificationEntity;
import com.dalsavel.mobad.entity.ProgressNotificationEntity;
import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.imageloader.LoadListener;
import com.dalsavel.mobad.util.notify.NotificationColorUtils;
import com.dalsavel.mobad.util.notify.NotificationUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.torlebex.qmutil.devices.KMScreenUtil;

public class DownloadNotificationUtils implements KMAppDownloadNotificationListener {

    /**
     * Maximum of the progress bar, matching the 0 to 100 range that getPercent returns.
     */
    private final static int PROGRESS_MAX = 100;
    /**
     * Minimum gap in milliseconds between two progress redraws of the same notification;
     * onProgress drops callbacks that arrive sooner.
     */
    private final static long UPDATE_PROGRESS_TIME_INTERVAL = 300;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadNotificationUtils sInstance;
    private final Context mContext;
    private final NotificationUtils mNotificationUtils;
    /**
     * Keyed by notification id; a concurrent map lets the configuration callback iterate while
     * entries are put or removed, without ConcurrentModificationException.
     */
    private final Map<Integer, ProgressNotificationEntity<DownloadEntity>> mNotificationEntityMap;
    /**
     * Last night-mode state seen; set at the end of the constructor and compared on each
     * configuration change.
     */
    private boolean mIsNightMode = false;

    private DownloadNotificationUtils(Context context) {
        mContext = context.getApplicationContext();
        mNotificationEntityMap = new ConcurrentHashMap<>();
        mNotificationUtils = new NotificationUtils(context);
        // Night mode is tracked through component callbacks on the application context, which fire
        // on configuration changes for as long as this singleton exists.
        mContext.registerComponentCallbacks(new ComponentCallbacks() {

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                boolean nightMode = isNightMode(newConfig);
                // Acts only on a real transition; each notification is cancelled and then posted
                // again so the text and button colors from updateViewColor take effect.
                if (mIsNightMode != nightMode) {
                    mIsNightMode = nightMode;
                    Iterator<ProgressNotificationEntity<DownloadEntity>> iterator =
                            mNotificationEntityMap.values().iterator();

                    while (iterator.hasNext()) {
                        ProgressNotificationEntity<DownloadEntity> entity = iterator.next();
                        mNotificationUtils.cancelNotification(entity.getNotificationId());
                        updateViewColor(entity.getRemoteViews());
                        mNotificationUtils.updateNotification(entity);
                    }
                }
            }
            @Override
            public void onLowMemory() {
            }
        });
        mIsNightMode = isNightMode(mContext.getResources().getConfiguration());
    }

    /**
     * The order matters: the entity's id is written into the download entity first because
     * makeRemoteViews and updateNotifyImage read it from there, the views must be set on the
     * entity before the icon load can update them, and the entry goes into the map last.
     */
    private ProgressNotificationEntity<DownloadEntity> createNotificationEntity(DownloadEntity downloadEntity) {
        ProgressNotificationEntity<DownloadEntity> entity = new ProgressNotificationEntity<>(downloadEntity);
        downloadEntity.setNotificationId(entity.getNotificationId());
        RemoteViews remoteViews = makeRemoteViews(downloadEntity);
        entity.setRemoteViews(remoteViews);
        updateNotifyImage(downloadEntity, entity);
        NotificationCompat.Builder builder = makeBuilder(entity.getNotificationId(), remoteViews);
        entity.setBuilder(builder);
        mNotificationEntityMap.put(entity.getNotificationId(), entity);
        return entity;
    }

    /**
     * Double-checked locking; the first caller's context builds the instance and contexts passed
     * later are ignored.
     */
    public static DownloadNotificationUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppDownloadManagerImpl.class) {
                if (sInstance == null) {
                    sInstance = new DownloadNotificationUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses the built-in download icon unless InitHelper reports a positive resource id.
     */
    private int getNotificationIconResId() {
        int notificationIcon = R.drawable.km_ad_util_download_icon;
        if (InitHelper.getInstance().getNotificationIcon() > 0) {
            notificationIcon = InitHelper.getInstance().getNotificationIcon();
        }
        return notificationIcon;
    }

    /**
     * Tapping the notification broadcasts to this package with the notify_id extra. The id doubles
     * as the request code, so each notification gets its own PendingIntent, and
     * FLAG_UPDATE_CURRENT refreshes the extra of one that already exists.
     */
    private PendingIntent getPendingIntent(int notifyId) {
        Intent intent = new Intent("com.dalsavel.ad.down.notification.content")
                .setPackage(mContext.getPackageName()).putExtra("notify_id", notifyId);

        return PendingIntent.getBroadcast(mContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Multiplies by 100 before dividing so integer division keeps precision: offset 512000 of
     * 2048000 bytes gives 51200000 / 2048000 = 25. A null entity or an unknown length of zero or
     * less gives 0.
     */
    private int getPercent(DownloadEntity downloadEntity) {
        if (downloadEntity != null && downloadEntity.getContentLength() > 0) {
            return (int) ((downloadEntity.getCurrentOffset() * 100L) / downloadEntity.getContentLength());
        }
        return 0;
    }

    /**
     * Builds the "current/total" label, with both sides formatted by FileUtils.getFileSize.
     */
    private String getSizeText(long currentOffset, long contentLength) {
        return FileUtils.getFileSize(currentOffset) + "/" + FileUtils.getFileSize(contentLength);
    }

    /**
     * When the content length is zero or less, falls back to the size of the downloaded file on
     * disk; returns 0 if neither is known.
     */
    private long getTotalSize(DownloadEntity downloadEntity) {
        long total = 0L;
        if (downloadEntity != null) {
            total = downloadEntity.getContentLength();
            if(total <= 0){
                File file = new File(downloadEntity.getFilePath());
                if(file.exists()){
                    total = file.length();
                }
            }
        }
        return total;
    }

    /**
     * Posts on channel "QMAD" at priority -1 (low), ongoing so the user cannot swipe it away, and
     * alerting only once so progress updates stay silent.
     */
    private NotificationCompat.Builder makeBuilder(int notifyId, RemoteViews remoteViews) {
        return new NotificationCompat.Builder(mContext, "QMAD")
                .setSmallIcon(getNotificationIconResId()).setPriority(-1)
                .setContent(remoteViews).setOngoing(true).setOnlyAlertOnce(true)
                .setContentIntent(getPendingIntent(notifyId));
    }

    /**
     * The status button gets its own broadcast with a different action but the same request code;
     * the different action keeps it distinct from the content intent. The title falls back from
     * the app name to the task's file name, then to a fixed default label, and the size text
     * starts at getSizeText(0, 0).
     */
    private RemoteViews makeRemoteViews(@NonNull DownloadEntity downloadEntity) {
        int notifyId = downloadEntity.getNotificationId();
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.km_ad_download_notify);
        updateViewColor(remoteViews);
        Intent intent = new Intent("com.dalsavel.ad.down.notification.button")
                .setPackage(mContext.getPackageName()).putExtra("notify_id", notifyId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.btn_status, pendingIntent);
        String appName = downloadEntity.getAppName();
        if (TextUtils.isEmpty(appName)) {
            if (downloadEntity.getDownloadTask() != null) {
                appName = downloadEntity.getDownloadTask().getFilename();
            } else {
                appName = "应用下载";
            }
        }
        remoteViews.setTextViewText(R.id.content_view_text1, appName);
        remoteViews.setTextViewText(R.id.content_view_text3, getSizeText(0, 0));
        int notificationIconResId = getNotificationIconResId();
        remoteViews.setImageViewResource(R.id.km_ad_notify_image, notificationIconResId);
        return remoteViews;
    }

    /**
     * Loads the app icon at 40dp square; on success the bitmap replaces the default image and the
     * notification is reposted, but only when the id is positive and the views still exist. On
     * failure the default icon simply stays.
     */
    private void updateNotifyImage(DownloadEntity downloadEntity, final NotificationEntity<DownloadEntity> notificationEntity) {
        final int notifyId = downloadEntity.getNotificationId();
        int iconSize = KMScreenUtil.dpToPx(AdContextManager.getContext(), 40);
        FrescoUtils.loadImage(AdContextManager.getContext(), downloadEntity.getAppIconurl(), iconSize, iconSize, new LoadListener<Bitmap>() {
            @Override
            public void onLoadSuccess(Bitmap icon) {
                if (notifyId > 0 && icon != null && notificationEntity != null && notificationEntity.getRemoteViews() != null) {
                    notificationEntity.getRemoteViews().setBitmap(R.id.km_ad_notify_image, "setImageBitmap", icon);
                    mNotificationUtils.updateNotification(notificationEntity);
                }
            }

            @Override
            public void onLoadError(Exception e) {

            }
        });
    }

    /**
     * NotificationColorUtils supplies the system text color as a decimal string, or
     * "INVALID_COLOR", which leaves the layout's own colors. Light text takes the night button
     * background, and a parse failure is swallowed, keeping the defaults.
     */
    private void updateViewColor(RemoteViews remoteViews) {
        String notificationColor = NotificationColorUtils.getNotificationColor(mContext);
        if (!"INVALID_COLOR".equals(notificationColor)) {
            try {
                int color = Integer.parseInt(notificationColor);
                remoteViews.setTextColor(R.id.content_view_text1, color);
                remoteViews.setTextColor(R.id.content_view_text3, color);
                remoteViews.setTextColor(R.id.btn_status, color);

                remoteViews.setInt(R.id.btn_status,"setBackgroundResource",
                        NotificationColorUtils.isColorLight(color) ? R.drawable.km_ad_download_notification_btn_bg_night: R.drawable.km_ad_download_notification_btn_bg);



            } catch (Exception e) {
            }
        }
    }

    /**
     * Removing the map entry means a later onStart for the same download builds a fresh
     * notification.
     */
    public void cancel(DownloadEntity downloadEntity) {
        if(downloadEntity != null){
            mNotificationUtils.cancelNotification(downloadEntity.getNotificationId());
            mNotificationEntityMap.remove(downloadEntity.getNotificationId());
        }
    }


    @Override
    public void onCancelAll() {
        // Cancels every tracked notification first, then clears the map so no stale entries
        // remain.
        mNotificationUtils.cancelAll(mNotificationEntityMap.values().iterator());
        mNotificationEntityMap.clear();
    }

    public ProgressNotificationEntity<DownloadEntity> getNotificationEntity(int notificationId) {
        return mNotificationEntityMap.get(notificationId);
    }

    @Override
    public void onCancel(DownloadEntity downloadEntity) {
        cancel(downloadEntity);
    }

    @Override
    public void onStart(DownloadEntity downloadEntity) {
        if(downloadEntity != null){
            // Creates the notification on first start, then relabels the button to pause.
            ProgressNotificationEntity<DownloadEntity> entity = getOrCreateNotificationEntity(downloadEntity);
            RemoteViews remoteViews = entity.getRemoteViews();
            if (remoteViews != null) {
                remoteViews.setTextViewText(R.id.btn_status, mContext.getString(R.string.download_pause));
            }
            mNotificationUtils.updateNotification(entity);
        }
    }

    public ProgressNotificationEntity<DownloadEntity> getOrCreateNotificationEntity(@NonNull DownloadEntity downloadEntity) {
        ProgressNotificationEntity<DownloadEntity> notificationEntity = getNotificationEntity(downloadEntity.getNotificationId());
        if (notificationEntity == null) {
            notificationEntity = createNotificationEntity(downloadEntity);
        }
        return notificationEntity;
    }

    @Override
    public void onStop(DownloadEntity downloadEntity) {
        if(downloadEntity != null){
            ProgressNotificationEntity<DownloadEntity> entity = getNotificationEntity(downloadEntity.getNotificationId());
            if (entity != null) {
                RemoteViews remoteViews = entity.getRemoteViews();
                if (remoteViews != null) {
                    remoteViews.setTextViewText(R.id.btn_status, mContext.getString(R.string.download_resume));
                    mNotificationUtils.updateNotification(entity);
                }
            }
        }
    }

    @Override
    public void onProgress(DownloadEntity downloadEntity) {
        if(downloadEntity != null){
            ProgressNotificationEntity<DownloadEntity> entity = getNotificationEntity(downloadEntity.getNotificationId());
            if (entity != null) {
                long updateProgressTimestamp = entity.getUpdateProgressTimestamp();
                long curTime = System.currentTimeMillis();
                // Throttle example: after a redraw at 1000 ms, a callback at 1250 (gap 250) is
                // skipped and one at 1301 (gap 301) is drawn. The timestamp advances even when the
                // views are null.
                if ((curTime - updateProgressTimestamp) > UPDATE_PROGRESS_TIME_INTERVAL) {
                    RemoteViews remoteViews = entity.getRemoteViews();
                    if (remoteViews != null) {
                        remoteViews.setTextViewText(R.id.content_view_text3, getSizeText(downloadEntity.getCurrentOffset(), downloadEntity.getContentLength()));
                        remoteViews.setProgressBar(R.id.content_view_progress, PROGRESS_MAX, getPercent(downloadEntity), false);
                    }
                    mNotificationUtils.updateNotification(entity);
                    entity.setUpdateProgressTimestamp(curTime);
                }
            }
        }
    }

    @Override
    public void onComplete(DownloadEntity downloadEntity) {
        if(downloadEntity != null){
            // Creates the notification if it is missing, so a download that never reported onStart
            // still shows as finished: full bar, total/total size from getTotalSize, and an
            // install label on the button.
            ProgressNotificationEntity<DownloadEntity> entity = getOrCreateNotificationEntity(downloadEntity);
            RemoteViews remoteViews = entity.getRemoteViews();
            if (remoteViews != null) {
                long total = getTotalSize(downloadEntity);
                remoteViews.setTextViewText(R.id.content_view_text3, getSizeText(total, total));
                remoteViews.setProgressBar(R.id.content_view_progress, PROGRESS_MAX, PROGRESS_MAX, false);
                remoteViews.setTextViewText(R.id.btn_status, mContext.getString(R.string.download_install));
                mNotificationUtils.updateNotification(entity);
            }
        }
    }

    private boolean isNightMode(Configuration config) {
        // Masks out the night bits of uiMode; "not set" and "no" both count as day.
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

}
