package com.dalsavel.mobad.ads;

import com.dalsavel.mobad.entity.DownloadEntity;

/**
 * 下载任务在通知栏的展示回调
 */
public interface KMAppDownloadNotificationListener {
    void onStart(DownloadEntity downloadEntity);

    void onProgress(DownloadEntity downloadEntity);

    void onStop(DownloadEntity downloadEntity);

    void onComplete(DownloadEntity downloadEntity);

    void onCancel(DownloadEntity downloadEntity);

    void onCancelAll();
}
