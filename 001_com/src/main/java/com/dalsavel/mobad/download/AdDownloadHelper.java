/*
 * Drives the download of an advertised app for one ChainData. It decides whether to start, to
 * pause, or to show a privacy dialog first, and it reports a status from 0 to 3. All work goes
 * through the AppDownloadManagerImpl singleton, keyed by the download URL. The constructor
 * registers downloadListenerProxy, which fans every download event out to the listeners added with
 * setDownloadListener. startDownload also attaches a DownloadListener that forwards finish, MD5,
 * install-start and installed events to the report listener. That listener is captured when the
 * DownloadListener is created, so setDownloadReportListener should be called before startDownload.
 */
package com.dalsavel.mobad.download;

import android.graphics.Color;
import android.text.TextUtils;

import com.liulishuo.okdownload.StatusUtil;
import com.dalsavel.mobad.activity.QMDelegateActivity;
import com.dalsavel.mobad.ads.ChainData;
import com.dalsavel.mobad.ads.ClickAdListener;
import com.dalsavel.mobad.ads.CompositeClickAdListener;
import com.dalsavel.mobad.ads.KMAppDownloadListener;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.widget.dialog.IDialogClickListener;
import com.dalsavel.mobad.core.widget.dialog.KmAdPrivacyDialog;
import com.dalsavel.mobad.entity.DownloadEntity;
import com.dalsavel.mobad.util.AppInstallObserver;
import com.dalsavel.mobad.util.KMADToast;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.NetworkUtils;
import com.torlebex.qmutil.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdDownloadHelper {

    /**
     * Ad data that supplies the URL, icon, name, package, MD5 and privacy fields. Its download URL
     * is the key for every manager call.
     */
    private ChainData downloadData;
    /**
     * Created once per helper and registered with the manager in the constructor.
     * unRegisterDownloadListener detaches it and empties it.
     */
    private final DownloadListenerProxy downloadListenerProxy = new DownloadListenerProxy();
    /**
     * Each DownloadListener captures this when it is created, so a later change does not reach
     * reporters that are already registered.
     */
    private CompositeClickAdListener downloadReportListener;
    /**
     * When true, download(true) on a pending or running task pauses it instead of doing nothing.
     */
    private boolean pauseDownloadEnable;
    /**
     * 下载状态
     */
    /**
     * 未下载
     */
    private static final int DOWNLOAD_STATUS_NOT_DOWNLOAD = 0;
    /**
     * 下载中
     */
    private static final int DOWNLOAD_STATUS_DOWNLOADING = 1;
    /**
     * 下载暂停
     */
    private static final int DOWNLOAD_STATUS_DOWNLOAD_PAUSED = 2;
    /**
     * 下载完成
     */
    private static final int DOWNLOAD_STATUS_DOWNLOAD_FINISH = 3;

    public AdDownloadHelper(ChainData chainData) {
        downloadData = chainData;
        registerListenerProxy();
    }

    /**
     * Asks the download library whether the task for this URL is complete. An empty URL counts as
     * not completed and never reaches the manager.
     */
    private boolean isDownloadTaskCompleted(String downloadUrl) {
        boolean completed = false;
        if (TextUtil.isNotEmpty(downloadUrl)) {
            completed = StatusUtil.isCompleted(AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).getOrCreateTask(downloadUrl));
        }
        return completed;
    }

    /**
     * True if any of the five fields the privacy dialog shows or needs is empty.
     * startDownloadWithPrivacy then cannot skip the dialog on the network rule.
     */
    private boolean isPrivacyInfoEmpty() {
        return TextUtils.isEmpty(downloadData.getAppVersion()) ||
                TextUtils.isEmpty(downloadData.getPermissionList()) ||
                TextUtils.isEmpty(downloadData.getPrivacyPolicy()) ||
                TextUtils.isEmpty(downloadData.getDownloadUrl()) ||
                TextUtils.isEmpty(downloadData.getAppName());
    }

    private boolean isTaskDownloadPaused(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }

        boolean isPaused = false;
        DownloadEntity downloadEntity = AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).getDownloadEntity(downloadUrl);
        if (downloadEntity != null) {
            int interactStatus = downloadEntity.getInteractStatus();
            // Interaction status 2 is the same value that pauseDownload passes to the manager's
            // pause call.
            if (interactStatus == 2) {
                isPaused = true;
            }
        }

        return isPaused;
    }

    private boolean isTaskDownloadStart(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }

        boolean isStart = false;
        DownloadEntity downloadEntity = AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).getDownloadEntity(downloadUrl);
        if (downloadEntity != null) {
            StatusUtil.Status status = downloadEntity.getStatus();
            // Only PENDING and RUNNING count as started. Every other status, including COMPLETED,
            // does not.
            if (status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING) {
                isStart = true;
            }
        }

        return isStart;
    }

    private void registerDownloadReportListener() {
        String downloadUrl = downloadData.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        AppDownloadManagerImpl downloadManager = AppDownloadManagerImpl.getInstance(AdContextManager.getContext());
        DownloadEntity downloadEntity = downloadManager.getDownloadEntity(downloadUrl);
        // Only a task the manager already has an entity for gets a reporter. An unknown URL is
        // skipped silently.
        if (downloadEntity != null) {
            boolean hasFile = false;
            File file = downloadManager.getOrCreateTask(downloadUrl).getFile();
            if (file != null && file.exists()) {
                hasFile = true;
            }
            DownloadListener downloadListener = null;
            Set<KMAppDownloadListener> downloadListeners = downloadEntity.getKmAppDownloadListeners();
            if (downloadListeners != null && downloadListeners.size() > 0) {
                // Takes the first DownloadListener already attached to this task, whether it was
                // added by this helper or by another one.
                for (KMAppDownloadListener appDownloadListener : downloadListeners) {
                    if (appDownloadListener instanceof DownloadListener) {
                        downloadListener = (DownloadListener) appDownloadListener;
                        break;
                    }
                }
            }
            if (downloadListener != null) {
                // An existing reporter is kept while the task is pending or running, or while its
                // file exists, so repeated starts do not add a second reporter. Otherwise the
                // existing reporter is swapped for one bound to this helper's data and report
                // listener.
                if (isTaskDownloadStart(downloadUrl) || hasFile) {
                    return;
                }
                downloadManager.unregisterListener(downloadUrl, downloadListener);
            }
            // This runs both when an old reporter was removed and when none existed.
            downloadManager.registerListener(downloadUrl, new DownloadListener(this.downloadData, this.downloadReportListener, downloadListenerProxy));
        }
    }

    private void registerListenerProxy() {
        String downloadUrl = this.downloadData.getDownloadUrl();
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Nothing is registered for an empty URL, so such a helper never receives download
            // events through its proxy.
            AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).registerListener(downloadUrl, downloadData.getAppIcon(), downloadData.getAppName(), downloadData.getPackageName(), downloadListenerProxy);
        }
    }

    /**
     * 显示 隐私弹框
     */

    private void showPriDialog() {
        try {
            KMAdLogCat.d1("显示隐私弹框");
            // The dialog needs an activity, so a delegate activity is launched and the dialog is
            // built in its onResume. Both buttons dismiss the dialog and finish that activity.
            QMDelegateActivity.launch(new QMDelegateActivity.LaunchActivityCallback() {
                @Override
                public void onPreCreate(final QMDelegateActivity activity) {
                    if (activity.getWindow() != null) {
                        activity.getWindow().setNavigationBarColor(Color.WHITE);
                        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                }

                @Override
                public void onResume(final QMDelegateActivity activity) {
                    //创建弹框
                    final KmAdPrivacyDialog dialog = new KmAdPrivacyDialog.Builder()
                            .setmContext(activity)
                            .setTitle(downloadData.getAppName()) // 弹框标题
                            .setDescriptionString(downloadData.getDescription()) // 弹框描述
                            .setAuthorString(downloadData.getAdSource())// 开发者信息
                            .setIconurl(downloadData.getAppIcon())// 左侧图标的url
                            .setVersion(downloadData.getAppVersion())
                            .setPerurl(downloadData.getPermissionList())
                            .setPriurl(downloadData.getPrivacyPolicy())
                            .setFunctionDescUrl(downloadData.getAppFunctionDesc())
                            .setLayoutType("1")
                            .build();
                    dialog.setDialogClickListener(new IDialogClickListener() {
                        @Override
                        public void cancelClick() {
                            dialog.dismiss();
                            activity.finish();
                        }

                        @Override
                        public void okClick() {
                            // Only confirming starts the download. Cancel leaves the task
                            // untouched.
                            KMADToast.setToastStrShort(AdContextManager.getContext(), "开始下载：" + downloadData.getAppName());
                            AdDownloadHelper.this.startDownload();
                            dialog.dismiss();
                            activity.finish();
                        }
                    });
                    dialog.show();
                }
            });
        } catch (Exception e) {
            // If the launch fails, the failure is logged and no download starts.
            KMAdLogCat.e(e.toString());
        }
    }

    private void startDownloadWithPrivacy(boolean showPrivacy) {
        // 网络类型为 1 且隐私信息齐全时可跳过隐私弹框
        boolean privacyVisible = showPrivacy && NetworkUtils.getNetworkType().getValue() == 1 && !isPrivacyInfoEmpty();
        // The dialog is skipped when the task is already pending or running, when the network rule
        // allows it, or when the file is already complete. For example, showPrivacy=false on a
        // fresh download always leads to showPriDialog, because privacyVisible is then false.
        if (isTaskDownloadStart(downloadData.getDownloadUrl()) || privacyVisible || isDownloadTaskCompleted(downloadData.getDownloadUrl())) {
            startDownload();
        } else {
            showPriDialog();
        }
    }

    /**
     * Entry point for a click. Only URLs starting with "http" proceed, which also covers "https".
     * A running task is paused only when pausing is enabled and showPrivacy is true; otherwise a
     * repeat click on a running task does nothing. Every other state goes through
     * startDownloadWithPrivacy.
     */
    public void download(boolean showPrivacy) {
        String downloadUrl = downloadData.getDownloadUrl();
        boolean isDownloadUrlEmpty = TextUtils.isEmpty(downloadUrl);
        if (!isDownloadUrlEmpty && downloadUrl.startsWith("http")) {
            if (isTaskDownloadStart(downloadUrl)) {
                if (pauseDownloadEnable && showPrivacy) {
                    pauseDownload();
                }
            } else {
                startDownloadWithPrivacy(showPrivacy);
            }
        } else {
            KMAdLogCat.e("非http开头的下载链接");
        }
    }

    /**
     * 获取下载状态
     *
     * @return 0 未下载，1 下载中，2 下载暂停，3 下载完成
     */
    public int getDownloadStatus() {
        // Defaults to UNKNOWN, so an empty URL falls through to 0 unless the paused check says
        // otherwise.
        StatusUtil.Status status = StatusUtil.Status.UNKNOWN;
        String downloadUrl = downloadData.getDownloadUrl();
        if (downloadData != null && !TextUtils.isEmpty(downloadUrl)) {
            status = AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).getStatus(downloadUrl);
        }
        // The order of checks decides overlaps. A pending or running task reports 1 even if its
        // entity says paused, and a paused entity reports 2 before COMPLETED is tested. For
        // example, status IDLE with interaction status 2 gives 2, and COMPLETED with any other
        // interaction status gives 3.
        if (status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING) {
            return DOWNLOAD_STATUS_DOWNLOADING;
        } else if (isTaskDownloadPaused(downloadUrl)) {
            return DOWNLOAD_STATUS_DOWNLOAD_PAUSED;
        } else if (status == StatusUtil.Status.COMPLETED) {
            return DOWNLOAD_STATUS_DOWNLOAD_FINISH;
        }
        return DOWNLOAD_STATUS_NOT_DOWNLOAD;
    }

    public void pauseDownload() {
        String downloadUrl = downloadData.getDownloadUrl();
        // Only a pending or running task is paused. Calling this on an idle or finished task does
        // nothing.
        if (!TextUtils.isEmpty(downloadUrl) && isTaskDownloadStart(downloadUrl)) {
            AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).pause(downloadUrl, 2);
        }
    }

    /**
     * 注册监听器
     * 同一个监听器只注册一次
     *
     * @param listener KMAppDownloadListener
     */
    public void setDownloadListener(KMAppDownloadListener listener) {
        // Duplicates are ignored here and again inside registerListener. A null listener is never
        // added.
        if (this.downloadListenerProxy.contains(listener)) {
            return;
        }
        this.downloadListenerProxy.registerListener(listener);
    }

    public void startDownload() {
        // The start happens before the reporter is registered, so registerDownloadReportListener
        // sees the task status after starting. If the task is then pending or running, an existing
        // reporter is kept.
        AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).startDownload(downloadData.getDownloadUrl(), downloadData.getAppIcon(), downloadData.getAppName(), downloadData.getPackageName(), downloadData.getAppMd5(), true, downloadListenerProxy);
        registerDownloadReportListener();
    }

    /**
     * 取消注册监听器
     */
    public void unRegisterDownloadListener() {
        // Detaches the proxy from the manager and drops all listeners added through
        // setDownloadListener. Any DownloadListener reporter registered by startDownload stays
        // attached to the URL.
        String downloadUrl = this.downloadData.getDownloadUrl();
        if (!TextUtils.isEmpty(downloadUrl)) {
            AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).unregisterListener(downloadUrl, this.downloadListenerProxy);
            this.downloadListenerProxy.clear();
        }
    }

    public void setDownloadReportListener(CompositeClickAdListener downloadReportListener) {
        this.downloadReportListener = downloadReportListener;
    }

    public void setPauseDownloadEnable(boolean pauseDownloadEnable) {
        this.pauseDownloadEnable = pauseDownloadEnable;
    }

    /**
     * Per-task reporter held in the manager's listener set for the URL. It turns raw download
     * callbacks into report events, and it forwards MD5 and install results to the helper's proxy.
     * Progress, pause and failure callbacks are ignored.
     */
    public static class DownloadListener implements KMAppDownloadListener, AppInstallObserver.AppInstallListener {
        /**
         * Set by onDownloadReady and cleared on the next finish, so each ready signal leads to at
         * most one finish report.
         */
        private boolean downloadReady;
        private KMAppDownloadListener appDownloadListenerProxy;
        private ClickAdListener compositeClickAdListener;
        private ChainData chainData;

        private void unregisterSelf() {
            if (TextUtils.isEmpty(this.chainData.getDownloadUrl())) {
                return;
            }
            // Removes this reporter from the URL after installation, so a later start of the same
            // URL registers a fresh one.
            AppDownloadManagerImpl.getInstance(AdContextManager.getContext()).unregisterListener(this.chainData.getDownloadUrl(), this);
        }

        public DownloadListener(ChainData chainData, ClickAdListener listener, KMAppDownloadListener appDownloadListener) {
            this.chainData = chainData;
            this.compositeClickAdListener = listener;
            this.appDownloadListenerProxy = appDownloadListener;
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownloadActive(long current, long totalSize, String path, String md5) {
        }

        @Override
        public void onDownloadPaused(long current, long totalSize, String path, String md5) {
        }

        @Override
        public void onDownloadFailed(long current, long totalSize, String path, String md5) {
        }

        @Override
        public void onMd5Verify(boolean verified) {

            // The result goes to both the report listener and the helper's proxy, and either of
            // them may be null.
            if (this.compositeClickAdListener != null) {
                this.compositeClickAdListener.onMd5Verify(verified);
            }

            if (this.appDownloadListenerProxy != null) {
                this.appDownloadListenerProxy.onMd5Verify(verified);
            }
        }


        @Override
        public void onDownloadFinished(long totalSize, String path, String md5) {
            if (downloadReady) {
                this.downloadReady = false;
                if (this.compositeClickAdListener != null) {
                    this.compositeClickAdListener.onDownloadFinished();
                }
            }

        }

        @Override
        public void onDownloadReady(boolean downloadReady) {
            // Any ready call arms the finish report, but a start is reported only when the
            // argument is false.
            this.downloadReady = true;
            if (!downloadReady) {
                if (this.compositeClickAdListener != null) {
                    this.compositeClickAdListener.onDownloadStart();
                }
            }
        }

        @Override
        public void onInstalled(String appPackage) {
        }

        @Override
        public void installedApp(String appPackageName) {
            // Install callback from AppInstallObserver. It reports the install, notifies the
            // proxy, and then unregisters itself from the download manager.
            if (this.compositeClickAdListener != null) {
                this.compositeClickAdListener.onInstalled();
            }
            if (this.appDownloadListenerProxy != null) {
                this.appDownloadListenerProxy.onInstalled(appPackageName);
            }
            unregisterSelf();
        }

        @Override
        public void onInstallStart(String packageName) {
            if (this.compositeClickAdListener != null) {
                this.compositeClickAdListener.onInstallStart();
            }
            // Registers this object with AppInstallObserver for this ad, so installation
            // completion arrives in installedApp.
            AppInstallObserver.registerInstallCompleteListener(this.chainData, this);
        }
    }

    /**
     * Fans each KMAppDownloadListener callback out to its listeners in registration order, so the
     * manager holds one listener per helper. Listeners must not be added or removed from inside a
     * callback, because the ArrayList iterator would then throw ConcurrentModificationException.
     */
    public static class DownloadListenerProxy implements KMAppDownloadListener {
        private final List<KMAppDownloadListener> listeners = new ArrayList<>();

        @Override
        public void onMd5Verify(boolean verified) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onMd5Verify(verified);
            }
        }

        @Override
        public void onDownloadStart() {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onDownloadStart();
            }
        }

        @Override
        public void onDownloadActive(long current, long totalSize, String path, String md5) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onDownloadActive(current, totalSize, path, md5);
            }
        }

        @Override
        public void onDownloadPaused(long current, long totalSize, String path, String md5) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onDownloadPaused(current, totalSize, path, md5);
            }
        }

        @Override
        public void onDownloadFailed(long current, long totalSize, String path, String md5) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onDownloadFailed(current, totalSize, path, md5);
            }
        }

        @Override
        public void onDownloadFinished(long totalSize, String path, String md5) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onDownloadFinished(totalSize, path, md5);
            }
        }

        @Override
        public void onDownloadReady(boolean downloadReady) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onDownloadReady(downloadReady);
            }
        }

        @Override
        public void onInstallStart(String packageName) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onInstallStart(packageName);
            }
        }

        @Override
        public void onInstalled(String packageName) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                KMAppDownloadListener listener = (KMAppDownloadListener) iterator.next();
                listener.onInstalled(packageName);
            }
        }

        /**
         * Ignores null and duplicates (compared by equals), so each listener is called once per
         * event.
         */
        public void registerListener(KMAppDownloadListener listener) {
            if (listener != null) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }

            }
        }

        public void clear() {
            this.listeners.clear();
        }

        public boolean contains(KMAppDownloadListener listener) {
            return this.listeners.contains(listener);
        }

        public void unregisterListener(KMAppDownloadListener listener) {
            this.listeners.remove(listener);
        }
    }
}
