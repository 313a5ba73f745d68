package com.dalsavel.mobad.ads;

/**
 * 应用下载过程回调
 */
public interface KMAppDownloadListener {
    void onDownloadStart();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    /**
     * @param fromBreakpoint 是否断点续传
     */
    void onDownloadReady(boolean fromBreakpoint);

    void onMd5Verify(boolean verified);

    void onInstallStart(String packageName);

    void onInstalled(String packageName);
}
