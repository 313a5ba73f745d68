/*
 * Runs APK downloads through OkDownload and follows each one to install or launch, keyed by
 * download URL. Each URL maps to a DownloadEntity in downloadMap that holds its task, sizes,
 * status, MD5 and listener set. The singleton is passed to every enqueue as the listener, so
 * taskStart, infoReady, progress and taskEnd find the entity by the task's URL and pass events on
 * to the KMAppDownloadListeners and the notification listener. On completion with autoInstall it
 * either starts the installed package or checks the MD5 and opens the installer, and it holds that
 * UI work until the app is in the foreground. A connectivity receiver resumes unfinished
 * user-started downloads, and a failed MD5 check offers a dialog that deletes the file and
 * downloads again.
 */
package com.dalsavel.mobad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.dalsavel.mobad.R;
import com.dalsavel.mobad.activity.QMDelegateActivity;
import com.dalsavel.mobad.ads.KMAdSdk;
import com.dalsavel.mobad.ads.KMAppDownloadListener;
import com.dalsavel.mobad.ads.KMAppDownloadNotificationListener;
import com.dalsavel.mobad.core.widget.dialog.IDialogClickListener;
import com.dalsavel.mobad.core.widget.dialog.KmAdNormalDialog;
import com.dalsavel.mobad.entity.DownloadEntity;
import com.dalsavel.mobad.util.AppManagerUtils;
import com.dalsavel.mobad.util.DownloadNotificationUtils;
import com.dalsavel.mobad.util.FileMd5VerifyUtil;
import com.dalsavel.mobad.util.FileUtils;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.TimeCacheManager;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.AppLifecycleCallback;

/**
 * Singleton that is both the public download API and the OkDownload listener for the tasks it
 * enqueues. Callbacks for URLs that are not in downloadMap are logged or ignored.
 */
public class AppDownloadManagerImpl extends DownloadListener4WithSpeed implements IAppDownloadManager {

    private static final String TAG = "AppDownloadManagerImpl";

    /**
     * 当前无网络连接
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    /**
     * 当前为WiFi环境
     */
    public static final int TYPE_WIFI = 1;
    /**
     * 当前为移动网络环境
     */
    public static final int TYPE_MOBILE = 2;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private volatile static AppDownloadManagerImpl appDownloadManagerImpl;

    private int mCurrentNetType = -1; //当前网络类型

    /**
     * Key is the download URL. Entries are added by startDownload and the five-argument
     * registerListener. They are removed by cancelTask, cancelAll and unregisterListener, after
     * which callbacks for that URL do nothing.
     */
    private Map<String, DownloadEntity> downloadMap = new ConcurrentHashMap<>();
    /**
     * URLs whose active task is being cancelled only so it can start from scratch. taskEnd removes
     * the URL from this set and calls startDownloadAgain instead of reporting a pause. The set is
     * concurrent because taskEnd and the UI thread both touch it.
     */
    private final Set<String> restartAgainUrls = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private volatile Context context;
    private volatile KMAppDownloadNotificationListener kmAppDownloadNotificationListener;
    private DownloadAppLifecycleListener appLifecycleListener;

    /**
     * Directory every task downloads into. The file name comes from the server response, so the
     * final path is known only after taskEnd.
     */
    public File apkCacheFile;
    /**
     * The last factor is long, so the product is widened before it overflows: 2*1024*1024 =
     * 2097152 as an int, then *1024L = 2147483648. With all factors as int it would wrap to
     * -2147483648.
     */
    public final static long MAX_SIZE = 2 * 1024 * 1024 * 1024L; // 2G 阈值
    private TimeCacheManager timeCacheManager;

    /**
     * Keeps the application context so the singleton does not hold on to the caller's Activity. It
     * also registers the network receiver and the lifecycle listener, once per process, because
     * getInstance builds only one instance.
     */
    private AppDownloadManagerImpl(Context context) {
        this.context = context.getApplicationContext();
        this.kmAppDownloadNotificationListener = DownloadNotificationUtils.getInstance(context);
        this.apkCacheFile = FileUtils.getDownloadDir(context);
        this.timeCacheManager = new TimeCacheManager(apkCacheFile, MAX_SIZE);
        registerReceiver(context);

        appLifecycleListener = new DownloadAppLifecycleListener();
        KMAdSdk.getAppLifecycleListener().registerListener(appLifecycleListener);
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static AppDownloadManagerImpl getInstance(@NonNull Context context) {
        if (appDownloadManagerImpl == null) {
            synchronized (AppDownloadManagerImpl.class) {
                if (appDownloadManagerImpl == null) {
                    appDownloadManagerImpl = new AppDownloadManagerImpl(context);
                }
            }
        }
        return appDownloadManagerImpl;
    }

    /**
     * Builds the entity and its task together and tags the task with the entity. A failing setter
     * is caught and printed, so the entity is still returned and stored.
     */
    private DownloadEntity makeEntity(String url, String iconUrl, String appName, String packageName, boolean autoInstall, KMAppDownloadListener kmAppDownloadListener) {
        KMAdLogCat.d(TAG, "makeEntity: url=" + url + " appName=" + appName);
        DownloadTask task = makeTask(url);
        final DownloadEntity downloadEntity = new DownloadEntity(url, true, autoInstall, kmAppDownloadListener, task);
        try {
            downloadEntity.setAppIconurl(iconUrl);
            downloadEntity.setAppName(appName);
            downloadEntity.setPackageName(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.setTag(downloadEntity);
        return downloadEntity;
    }

    private DownloadTask makeTask(String url) {
        KMAdLogCat.d(TAG, "makeTask: url=" + url);
        // Progress callbacks arrive at most every 300 ms. With setPassIfAlreadyCompleted,
        // enqueuing a URL whose file has already finished ends at once as completed instead of
        // downloading again.
        return new DownloadTask.Builder(url, apkCacheFile).setFilenameFromResponse(Boolean.TRUE).setMinIntervalMillisCallbackProcess(300).setPassIfAlreadyCompleted(true).build();
    }

    /**
     * 下载完成，安装或拉起
     */
    private void onDownloadEnd(final DownloadEntity downloadEntity) {
        if (AppManagerUtils.isApkInstalled(context, downloadEntity.getPackageName())) {
            KMAdLogCat.i("appDownLoad", "下载完成：拉起应用");
            AppManagerUtils.startApp(context, downloadEntity.getPackageName(), null);
        } else {
            // filePath was set in taskEnd from task.getFile() just before this path runs.
            final File file = new File(downloadEntity.getFilePath());
            if (file.exists()) {
                FileMd5VerifyUtil.verify(file, downloadEntity.getAppMd5(), new FileMd5VerifyUtil.VerifyMd5Callback() {
                    @Override
                    public void onResult(final boolean success) {
                        KMAdLogCat.i("appDownLoad", "下载完成，MD5校验：" + success);
                        // The verify callback may arrive after the app has gone to the background.
                        // In that case the result is queued and handled on the next return to the
                        // foreground.
                        if (KMAdSdk.getAppLifecycleListener().isForeground()) {
                            onMd5Verify(downloadEntity, file, success);
                        } else {
                            appLifecycleListener.addTask(new Runnable() {
                                @Override
                                public void run() {
                                    onMd5Verify(downloadEntity, file, success);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * MD5 校验结果处理
     */
    private void onMd5Verify(DownloadEntity downloadEntity, File file, boolean success) {
        if (downloadEntity != null) {
            Set<KMAppDownloadListener> kmAppDownloadListeners = downloadEntity.getKmAppDownloadListeners();
            if (success) {
                if (kmAppDownloadListeners != null) {
                    for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                        kmAppDownloadListener.onInstallStart(downloadEntity.getPackageName());
                    }
                }
                Intent install = AppManagerUtils.getInstallIntent(context, file);
                context.startActivity(install);
            } else {
                if (kmAppDownloadListeners != null) {
                    for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                        kmAppDownloadListener.onMd5Verify(false);
                    }
                }
                showDownloadAgainDialog(downloadEntity.getAppName(), downloadEntity.getUrl());
            }
        }
    }

    @Override
    public void cancelAll() {
        KMAdLogCat.i(TAG, "cancelAll");
        OkDownload.with().downloadDispatcher().cancelAll();
        downloadMap.clear();
        if (kmAppDownloadNotificationListener != null) {
            kmAppDownloadNotificationListener.onCancelAll();
        }
    }

    @Override
    public void cancelTask(String url) {
        KMAdLogCat.i(TAG, "cancelTask: url=" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final DownloadEntity downloadEntity = downloadMap.get(url);
        if (downloadEntity != null) {
            downloadMap.remove(url);
            final DownloadTask task = downloadEntity.getDownloadTask();
            if (task != null) {
                OkDownload.with().downloadDispatcher().cancel(task);
            }
            if (kmAppDownloadNotificationListener != null) {
                kmAppDownloadNotificationListener.onCancel(downloadEntity);
            }
        }
    }

    /**
     * 检查网络状态：0为网络不可用，1为wifi环境，2为2g/3g/4g
     */
    public int getConnectivityStatus(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * 获取或创建DownloadTask
     */
    @NonNull
    public DownloadTask getOrCreateTask(String url) {
        DownloadEntity downloadEntity = getDownloadEntity(url);
        DownloadTask task = downloadEntity != null ? downloadEntity.getDownloadTask() : null;
        if (task == null) {
            task = makeTask(url);
            if (downloadEntity != null) {
                downloadEntity.setDownloadTask(task);
            }
        }
        return task;
    }

    /**
     * 获取文件下载状态
     */
    public StatusUtil.Status getStatus(String url) {
        DownloadTask task = getOrCreateTask(url);
        StatusUtil.Status status = StatusUtil.getStatus(task);
        KMAdLogCat.d(TAG, "getStatus: status=" + status.name());
        return status;
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        if (task == null) {
            return;
        }
        KMAdLogCat.i(TAG, "infoReady: url=" + task.getUrl() + " fromBreakpoint=" + fromBreakpoint);
        DownloadEntity downloadEntity = downloadMap.get(task.getUrl());
        if (downloadEntity != null) {
            FileMd5VerifyUtil.removeMd5(downloadEntity.getFilePath());
            downloadEntity.setContentLength(info.getTotalLength());
            downloadEntity.setCurrentOffset(info.getTotalOffset());
            StatusUtil.Status status = StatusUtil.getStatus(task);
            downloadEntity.setStatus(status);
            Set<KMAppDownloadListener> kmAppDownloadListeners = downloadEntity.getKmAppDownloadListeners();
            if (kmAppDownloadListeners != null && kmAppDownloadListeners.size() > 0) {
                for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                    kmAppDownloadListener.onDownloadReady(fromBreakpoint);
                }
            }
        }
    }

    @Override
    public void pause(String url, int interactStatus) {
        KMAdLogCat.i(TAG, "pause: " + url + " interactStatus=" + interactStatus);
        try {
            DownloadEntity downloadEntity = downloadMap.get(url);
            if (downloadEntity != null) {
                setDownloadEntityInteractStatus(downloadEntity, interactStatus);
                final DownloadTask task = downloadEntity.getDownloadTask();
                if (task != null) {
                    OkDownload.with().downloadDispatcher().cancel(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新下载进度
     */
    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        if (task == null) {
            return;
        }
        DownloadEntity downloadEntity = downloadMap.get(task.getUrl());
        if (downloadEntity != null) {
            KMAdLogCat.v(TAG, "progress: url=" + downloadEntity.getUrl() + " appName=" + downloadEntity.getAppName() + " " + currentOffset + "/" + downloadEntity.getContentLength());
            downloadEntity.setCurrentOffset(currentOffset);
            StatusUtil.Status status = StatusUtil.getStatus(task);
            downloadEntity.setStatus(status);
            if (status == StatusUtil.Status.RUNNING) {
                if (downloadEntity.getKmAppDownloadListeners() != null) {
                    Set<KMAppDownloadListener> kmAppDownloadListeners = downloadEntity.getKmAppDownloadListeners();
                    if (kmAppDownloadListeners.size() > 0) {
                        for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                            kmAppDownloadListener.onDownloadActive(downloadEntity.getContentLength(), currentOffset, task.getFilename(), downloadEntity.getAppName());
                        }
                    }
                }
                if (kmAppDownloadNotificationListener != null) {
                    kmAppDownloadNotificationListener.onProgress(downloadEntity);
                }
            }
        } else {
            KMAdLogCat.w(TAG, "progress: url=" + task.getUrl() + " downloadEntity is null!");
        }
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void reStart(DownloadEntity downloadEntity, int interactStatus) {
        KMAdLogCat.i(TAG, "reStart :" + downloadEntity.getUrl());
        startDownload(downloadEntity, interactStatus);
    }

    /**
     * Only attaches a listener to an existing entry and returns false otherwise. The five-argument
     * overload is the one that creates the entry.
     */
    public boolean registerListener(String url, KMAppDownloadListener kmAppDownloadListener) {
        DownloadEntity downloadEntity = downloadMap.get(url);
        if (downloadEntity != null) {
            downloadEntity.addKmAppDownloadListener(kmAppDownloadListener);
            return true;
        }
        return false;
    }

    /**
     * 注册网络监听
     */
    public void registerReceiver(Context context) {
        if (myNetReceiver == null) {
            myNetReceiver = new MyNetReceiver();
        }
        if (isRegister) {
            return;
        }
        // This broadcast is sticky, so onReceive can fire soon after registration. startAll
        // returns early while the map is still empty.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(myNetReceiver, filter);
        isRegister = true;
    }

    @Override
    public void startAll() {
        if (downloadMap == null || downloadMap.size() <= 0) {
            return;
        }
        KMAdLogCat.i(TAG, "startAll: size=" + downloadMap.size());
        Collection<DownloadEntity> entities = downloadMap.values();
        for (DownloadEntity downloadEntity : entities) {
            if (downloadEntity.getInteractStatus() == 1 && downloadEntity.getStatus() != StatusUtil.Status.COMPLETED) {
                reStart(downloadEntity, -1);
            }
        }
    }

    @Override
    public void startDownload(DownloadEntity downloadEntity, int interactStatus) {
        if (downloadEntity == null) {
            return;
        }
        setDownloadEntityInteractStatus(downloadEntity, interactStatus);
        final StatusUtil.Status status = downloadEntity.getStatus();
        if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
            final DownloadTask task = getOrCreateTask(downloadEntity);
            task.enqueue(this);
        }
    }

    public void startDownloadAgain(String url) {
        DownloadEntity downloadEntity = downloadMap.get(url);
        startDownloadAgain(downloadEntity);
    }

    @Override
    public void startDownloadAgain(DownloadEntity downloadEntity) {
        if (downloadEntity != null) {
            if (downloadEntity.getStatus() == StatusUtil.Status.PENDING || downloadEntity.getStatus() == StatusUtil.Status.RUNNING) {
                restartAgainUrls.add(downloadEntity.getUrl());
                pause(downloadEntity.getUrl(), -1);
                return;
            }
            File file = new File(downloadEntity.getFilePath());
            // Deleting the previous file keeps setPassIfAlreadyCompleted from treating it as
            // already downloaded.
            if (file.exists()) {
                boolean result = file.delete();
                KMAdLogCat.i(TAG, "delete file " + file.getAbsolutePath() + " res: " + result);
            }
            startDownload(downloadEntity, 1);
        }
    }

    @Override
    public void taskEnd(@NonNull final DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        timeCacheManager.computeSizeAndCount();
        String causeStr = realCause != null ? realCause.toString() : "";
        if (task == null) {
            return;
        }
        final DownloadEntity downloadEntity = downloadMap.get(task.getUrl());
        // The restart mark is removed here, before the entity check, so a mark for an entity that
        // has since been removed does not stay in the set.
        boolean restartAgain = restartAgainUrls.remove(task.getUrl());
        KMAdLogCat.i(TAG, "taskEnd: url=" + task.getUrl() + " cause=" + cause.name() + " realCause=" + causeStr + " entity=" + downloadEntity);
        if (downloadEntity != null) {
            // The finished task is dropped, so the next start builds a fresh one through
            // getOrCreateTask.
            downloadEntity.setDownloadTask(null);
            StatusUtil.Status status = StatusUtil.getStatus(task);
            downloadEntity.setStatus(status);
            KMAdLogCat.d(TAG, "taskEnd: url=" + task.getUrl() + " status=" + status.name());
            // A restart skips every listener and notification callback for this end, so the UI
            // never sees the interim pause.
            if (restartAgain) {
                startDownloadAgain(downloadEntity);
                return;
            }
            // The file path is known only now, because the name comes from the server response.
            if (status == StatusUtil.Status.COMPLETED) {
                if (task.getFile() != null) {
                    downloadEntity.setFilePath(task.getFile().getAbsolutePath());
                }
                if (downloadEntity.getKmAppDownloadListeners() != null) {
                    Set<KMAppDownloadListener> kmAppDownloadListeners = downloadEntity.getKmAppDownloadListeners();
                    for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                        kmAppDownloadListener.onDownloadFinished(downloadEntity.getContentLength(), task.getFilename(), downloadEntity.getAppName());
                    }
                }
                // Install handling runs only for autoInstall entities. It is deferred while the
                // app is in the background, but listeners and the notification are told at once
                // either way.
                if (downloadEntity.isAutoInstall()) {
                    if (KMAdSdk.getAppLifecycleListener().isForeground()) {
                        onDownloadEnd(downloadEntity);
                    } else {
                        appLifecycleListener.addTask(new Runnable() {
                            @Override
                            public void run() {
                                onDownloadEnd(downloadEntity);
                            }
                        });
                    }
                }
                if (kmAppDownloadNotificationListener != null) {
                    kmAppDownloadNotificationListener.onComplete(downloadEntity);
                }
            } else {
                // A cancel that keeps breakpoint info leaves the task IDLE, which is reported as a
                // pause. Everything else is reported as a failure with the last stored offset.
                if (downloadEntity.getStatus() == StatusUtil.Status.IDLE) {
                    Set<KMAppDownloadListener> kmAppDownloadListeners = downloadEntity.getKmAppDownloadListeners();
                    if (kmAppDownloadListeners != null && kmAppDownloadListeners.size() > 0) {
                        for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                            kmAppDownloadListener.onDownloadPaused(downloadEntity.getContentLength(), downloadEntity.getCurrentOffset(), task.getFilename(), downloadEntity.getAppName());
                        }
                    }
                } else {
                    Set<KMAppDownloadListener> kmAppDownloadListeners = downloadEntity.getKmAppDownloadListeners();
                    if (kmAppDownloadListeners != null && kmAppDownloadListeners.size() > 0) {
                        for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                            kmAppDownloadListener.onDownloadFailed(downloadEntity.getContentLength(), downloadEntity.getCurrentOffset(), task.getFilename(), downloadEntity.getAppName());
                        }
                    }
                }
                if (kmAppDownloadNotificationListener != null) {
                    kmAppDownloadNotificationListener.onStop(downloadEntity);
                }
            }
        }
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        KMAdLogCat.i(TAG, "taskStart: url=" + task.getUrl());
        DownloadEntity downloadEntity = downloadMap.get(task.getUrl());
        if (downloadEntity != null) {
            downloadEntity.setStatus(StatusUtil.Status.PENDING);
        }
        if (downloadEntity != null && downloadEntity.getKmAppDownloadListeners() != null) {
            Set<KMAppDownloadListener> kmAppDownloadListeners = downloadEntity.getKmAppDownloadListeners();
            if (kmAppDownloadListeners.size() > 0) {
                for (KMAppDownloadListener kmAppDownloadListener : kmAppDownloadListeners) {
                    kmAppDownloadListener.onDownloadStart();
                }
            }
        }
        if (kmAppDownloadNotificationListener != null && downloadEntity != null && downloadEntity.isNotify()) {
            kmAppDownloadNotificationListener.onStart(downloadEntity);
        }
    }

    /**
     * Only unregisters if registerReceiver succeeded earlier, so a second call does nothing.
     */
    public void unRegisterReceiver(Context context) {
        if (isRegister) {
            context.unregisterReceiver(myNetReceiver);
            isRegister = false;
        }
    }

    /**
     * Removes the listener. The entry is dropped only when no listeners remain and the download is
     * not PENDING or RUNNING. An active download stays in the map with zero listeners, so taskEnd
     * can still finish its install and notification.
     */
    public void unregisterListener(String url, KMAppDownloadListener kmAppDownloadListener) {
        DownloadEntity downloadEntity = downloadMap.get(url);
        if (downloadEntity != null) {
            downloadEntity.getKmAppDownloadListeners().remove(kmAppDownloadListener);
            StatusUtil.Status status = downloadEntity.getStatus();
            if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
                if (downloadEntity.getKmAppDownloadListeners().size() == 0) {
                    KMAdLogCat.d(TAG, "remove entity: " + url);
                    downloadMap.remove(url);
                }
            }
        }
    }

    public DownloadEntity getDownloadEntity(String url) {
        return downloadMap.get(url);
    }

    /**
     * Returns the live concurrent map itself, so changes made through it affect this manager.
     */
    public Map<String, DownloadEntity> getDownloadMap() {
        return downloadMap;
    }

    /**
     * Set and read by registerReceiver and unRegisterReceiver to guard against double registration
     * and unregistration.
     */
    private boolean isRegister;

    private BroadcastReceiver myNetReceiver;

    /**
     * A non-static inner class so it can call startAll on this instance. Any connected WiFi or
     * mobile network resumes downloads.
     */
    public class MyNetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                int status = getConnectivityStatus(context);
                KMAdLogCat.i(TAG, "网络变化：" + status);
                if (status != TYPE_NOT_CONNECTED) {
                    KMAdLogCat.i(TAG, "网络恢复：");
                    startAll();
                }
            }
        }
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

        KMAdLogCat.i(TAG, "blockEnd: url=" + task.getUrl() + " blockIndex=" + blockIndex);
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> requestHeaderFields) {
        KMAdLogCat.i(TAG, "connectEnd: url=" + task.getUrl() + " blockIndex=" + blockIndex + " responseCode=" + responseCode);
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        KMAdLogCat.i(TAG, "connectStart: url=" + task.getUrl() + " blockIndex=" + blockIndex);
    }

    /**
     * Creates an entry with autoInstall true without starting a download. This lets callers
     * observe a URL before it is started. For an existing entry it only adds the listener and
     * leaves the app name, icon and package as they were. Returns false only for an empty URL.
     */
    public boolean registerListener(String url, String iconUrl, String appName, String packageName, KMAppDownloadListener kmAppDownloadListener) {
        if (!TextUtils.isEmpty(url)) {
            DownloadEntity downloadEntity = downloadMap.get(url);

            if (downloadEntity == null) {
                downloadEntity = makeEntity(url, iconUrl, appName, packageName, true, kmAppDownloadListener);
                downloadMap.put(url, downloadEntity);
            } else {
                downloadEntity.addKmAppDownloadListener(kmAppDownloadListener);
            }

            return true;
        }
        return false;
    }


    @NonNull
    public DownloadTask getOrCreateTask(@NonNull DownloadEntity downloadEntity) {
        DownloadTask task = downloadEntity.getDownloadTask();
        if (task == null) {
            task = makeTask(downloadEntity.getUrl());
            downloadEntity.setDownloadTask(task);
        }
        return task;
    }

    public void startDownload(String url, String iconUrl, String appName, String packageName, KMAppDownloadListener kmAppDownloadListener) {
        // Starts with no MD5 and with autoInstall true.
        startDownload(url, iconUrl, appName, packageName, null, true, kmAppDownloadListener);
    }

    public void startDownload(String url, String iconUrl, String appName, String packageName, boolean autoInstall, KMAppDownloadListener kmAppDownloadListener) {
        // Starts with no MD5 and the given autoInstall value.
        startDownload(url, iconUrl, appName, packageName, null, autoInstall, kmAppDownloadListener);
    }

    /**
     * Main entry point. An existing entry only gains the listener, so its name, package and
     * autoInstall stay as first set, but its MD5 is always overwritten, even with null.
     * interactStatus 1 marks the download as user-started, which is what startAll resumes.
     */
    public void startDownload(String url, String iconUrl, String appName, String packageName, String md5, boolean autoInstall, KMAppDownloadListener kmAppDownloadListener) {
        KMAdLogCat.d(TAG, "startDownload: url=" + url + " appName: " + appName);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadEntity downloadEntity = downloadMap.get(url);
        if (downloadEntity != null) {
            downloadEntity.addKmAppDownloadListener(kmAppDownloadListener);
        } else {
            downloadEntity = makeEntity(url, iconUrl, appName, packageName, autoInstall, kmAppDownloadListener);
            downloadMap.put(url, downloadEntity);
        }
        downloadEntity.setAppMd5(md5);
        startDownload(downloadEntity, 1);
    }

    /**
     * A negative interactStatus means leave it unchanged. -1 is passed by reStart, startAll and
     * the restart path of startDownloadAgain.
     */
    private void setDownloadEntityInteractStatus(DownloadEntity downloadEntity, int interactStatus) {
        if (downloadEntity != null && interactStatus >= 0) {
            downloadEntity.setInteractStatus(interactStatus);
        }
    }

    /**
     * Opens the dialog inside a delegate Activity because the caller may hold only the application
     * context. OK calls startDownloadAgain for the URL. Both buttons dismiss the dialog and finish
     * the activity.
     */
    public void showDownloadAgainDialog(final String appName, final String url) {
        QMDelegateActivity.launch(new QMDelegateActivity.LaunchActivityCallback() {
            @Override
            public void onPreCreate(final QMDelegateActivity activity) {
                activity.setTheme(R.style.Theme_Dialog_Privacy);
            }

            @Override
            public void onResume(final QMDelegateActivity activity) {
                final KmAdNormalDialog dialog = new KmAdNormalDialog.Builder().setmContext(activity)
                        .setTitle(activity.getString(R.string.download_verify_md5_title))
                        .setDesc(activity.getString(R.string.download_verify_md5_desc, appName))
                        .setCancel(activity.getString(R.string.download_verify_md5_cancel))
                        .setOk(activity.getString(R.string.download_verify_md5_download_again)).build();
                dialog.setDialogClickListener(new IDialogClickListener() {
                    @Override
                    public void cancelClick() {
                        dialog.dismiss();
                        activity.finish();
                    }

                    @Override
                    public void okClick() {
                        startDownloadAgain(url);
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                // Not cancelable, so the dialog closes only through the two buttons, and those are
                // what finish the delegate activity.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * 应用在后台时暂存任务，回到前台后延迟执行
     */
    public static class DownloadAppLifecycleListener implements AppLifecycleCallback {

        /**
         * 7 * 1000 = 7000 ms to wait after the app returns to the foreground before running queued
         * work.
         */
        private static final long RUN_TASK_DELAY_TIME = 7 * 1000;

        private final Queue<Runnable> taskQueue = new ConcurrentLinkedQueue<>();

        /**
         * Posts one delayed pass on the main thread, and that pass checks the foreground state
         * again. If the app goes back to the background within the 7 s, the tasks stay queued for
         * the next onForeground. Several quick returns post several passes, and whichever runs
         * first empties the queue. A task that throws is logged and the loop goes on.
         */
        @Override
        public void onForeground() {
            if (taskQueue.isEmpty())
                return;
            KMAdSdk.getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (KMAdSdk.getAppLifecycleListener().isForeground()) {
                        while (!taskQueue.isEmpty()) {
                            try {
                                Runnable r = taskQueue.poll();
                                if (r != null)
                                    r.run();
                            } catch (Exception ex) {
                                KMAdLogCat.e("appDownload", "Run foreground task error");
                            }
                        }
                    }
                }
            }, RUN_TASK_DELAY_TIME);
        }

        /**
         * Callable from any thread. Tasks run in the order they were added.
         */
        public void addTask(Runnable runnable) {
            taskQueue.add(runnable);
        }

        @Override
        public void onBackground() {

        }
    }
}
