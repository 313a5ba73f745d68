/*
 * Tracks one app download: its URL, notification and auto-install switches, file path, app name,
 * icon and md5, progress counters, the okdownload DownloadTask and the latest okdownload status.
 * Listeners are kept in a CopyOnWriteArraySet. A listener added twice is held once, and callers
 * can iterate over the set while other threads add to it. A new entity starts with status UNKNOWN
 * and zero counters, and the rest of its metadata arrives later through setters.
 */
package com.dalsavel.mobad.entity;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.dalsavel.mobad.ads.KMAppDownloadListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadEntity {
    // 下载唯一标识
    private String url;
    private boolean isNotify;
    private boolean autoInstall;
    private int notificationId;
    private String filePath;
    private    String appName;    //app的名字
    private   String appIconurl;    //app的icon
    private String appMd5;        //apk的md5标识
    private   long contentLength;
    /**
     * Neither counter is updated inside this class; both stay 0 until setContentLength and
     * setCurrentOffset are called.
     */
    private   long currentOffset;    //当前已下载了多少
    private String packageName;

    /**
     * Each add copies the backing array, and an iterator works on a snapshot, so it never throws
     * because of a concurrent change. getKmAppDownloadListeners returns this live set, not a copy,
     * so changes callers make to it affect this entity.
     */
    private Set<KMAppDownloadListener> kmAppDownloadListeners = new CopyOnWriteArraySet<>();
    private DownloadTask downloadTask;
    /**
     * Volatile, so a value written on one thread is visible to readers on other threads without
     * locking; the other plain fields here carry no such guarantee.
     */
    private volatile int interactStatus = 0;
    /**
     * 下载状态
     *
     * @see StatusUtil.Status
     */
    private StatusUtil.Status status;

    /**
     * A null listener is skipped rather than stored, as in addKmAppDownloadListener, so neither
     * path puts null into the set.
     */
    public DownloadEntity(String url, boolean isNotify, boolean autoInstall, KMAppDownloadListener downloadListener, DownloadTask downloadTask) {
        this.url = url;
        this.isNotify = isNotify;
        this.autoInstall = autoInstall;
        if (downloadListener != null) {
            this.kmAppDownloadListeners.add(downloadListener);
        }
        // Status stays UNKNOWN until setStatus records another okdownload state.
        this.status = StatusUtil.Status.UNKNOWN;
        this.downloadTask = downloadTask;
    }


    public void addKmAppDownloadListener(KMAppDownloadListener downloadListener) {
        if (downloadListener != null) {
            this.kmAppDownloadListeners.add(downloadListener);
        }
    }

    public String getAppIconurl() {
        return appIconurl;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public String getAppName() {
        return appName;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getInteractStatus() {
        return interactStatus;
    }

    public Set<KMAppDownloadListener> getKmAppDownloadListeners() {
        return kmAppDownloadListeners;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getPackageName() {
        return packageName;
    }

    public StatusUtil.Status getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setAppIconurl(String appIconurl) {
        this.appIconurl = appIconurl;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInteractStatus(int interactStatus) {
        this.interactStatus = interactStatus;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatus(StatusUtil.Status status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
