/*
 * Turns taps on download notifications into download actions. onReceive reads the notify_id extra,
 * looks up the stored notification record, takes the DownloadEntity held in it, and routes the
 * intent by action to the content or the button handler. A button tap acts on the entity's status:
 * a completed download leads to opening or installing the app, a pending or running one is paused,
 * and any other status starts the download again through the AppDownloadManagerImpl singleton. A
 * content tap does something only for a completed download. Both completed paths go through
 * onComplete, which cancels the notification before opening the app or the installer.
 */
package com.dalsavel.mobad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.okdownload.StatusUtil;
import com.dalsavel.mobad.entity.DownloadEntity;
import com.dalsavel.mobad.entity.NotificationEntity;
import com.dalsavel.mobad.util.AppManagerUtils;
import com.dalsavel.mobad.util.DownloadNotificationUtils;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Key for the int extra that identifies the notification record; onReceive only uses ids
     * greater than zero.
     */
    public static final String NOTIFY_ID = "notify_id";

    /**
     * The two actions are matched with equals, so an intent with any other action does nothing
     * even when its id is valid.
     */
    public static final String ACTION_CLICK_CONTENT = "com.dalsavel.ad.down.notification.content";
    public static final String ACTION_CLICK_BUTTON = "com.dalsavel.ad.down.notification.button";

    /**
     * The status is read once and decides the branch; the literal 2 and 1 are passed on as the
     * userAction argument of pause and startDownload.
     */
    private void onClickButton(Context context, DownloadEntity entity) {
        final StatusUtil.Status status = entity.getStatus();

        if (status == StatusUtil.Status.COMPLETED) {
            // The standard close-system-dialogs broadcast is sent before launching, so system
            // dialogs such as the notification shade are closed first.
            Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(closeIntent);

            onComplete(context, entity);

        } else if (status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING) {
            //如果正在下载
            AppDownloadManagerImpl.getInstance(context).pause(entity.getUrl(), 2);
        } else {
            //下载
            AppDownloadManagerImpl.getInstance(context).startDownload(entity, 1);
        }
    }

    /**
     * Content taps are ignored unless the status is COMPLETED.
     */
    private void onClickContent(Context context, DownloadEntity entity) {

        final StatusUtil.Status status = entity.getStatus();

        if (status == StatusUtil.Status.COMPLETED) {
            onComplete(context, entity);
        }

    }

    /**
     * The notification is cancelled first, whatever follows. If the package is installed it is
     * launched; if not, the installer is started only when the downloaded file exists. If neither
     * holds, only the cancel happens.
     */
    private void onComplete(Context context, DownloadEntity entity) {

        DownloadNotificationUtils.getInstance(context).cancel(entity);

        if (AppManagerUtils.isApkInstalled(context, entity.getPackageName())) {
            AppManagerUtils.startApp(context, entity.getPackageName(), null);
        } else {
            // new File(...) throws a NullPointerException for a null path, so a completed entity
            // needs a file path.
            File file = new File(entity.getFilePath());
            if (file.exists()) {
                AppManagerUtils.startActivity(context, AppManagerUtils.getInstallIntent(context, file));
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra yields -1, which the check below rejects, as it does zero.
        int notifyId = intent.getIntExtra(NOTIFY_ID, -1);

        if (notifyId > 0) {
            NotificationEntity notificationEntity = DownloadNotificationUtils.getInstance(context).getNotificationEntity(notifyId);

            if (notificationEntity != null) {
                // The cast expects the record's data to be a DownloadEntity; other data throws a
                // ClassCastException.
                DownloadEntity entity = (DownloadEntity) notificationEntity.getData();

                if (entity != null) {
                    if (ACTION_CLICK_CONTENT.equals(action)) {
                        onClickContent(context, entity);
                    } else if (ACTION_CLICK_BUTTON.equals(action)) {
                        onClickButton(context, entity);
                    }
                }
            }
        }
    }
}
