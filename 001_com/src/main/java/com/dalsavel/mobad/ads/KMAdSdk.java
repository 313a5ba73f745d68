/*
 * Public one-time entry point of the ad SDK. init checks its arguments, runs initAdManager only
 * while the AtomicBoolean flag is false, and returns the shared KMAdManager. initAdManager gets
 * the manager through KMAdManagerFactory, which runs KMSdkInit.initSdk, and copies the KMAdConfig
 * values into it through chained setters. It then validates the configuration, registers the app
 * lifecycle listener and schedules an install check on WorkExecutor. The class also creates the
 * lifecycle listener and a main-Looper Handler on first use and keeps both in static fields for
 * shared use.
 */
package com.dalsavel.mobad.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalsavel.mobad.util.AdAppLifecycleListener;
import com.dalsavel.mobad.util.AppInstallObserver;
import com.dalsavel.mobad.util.CheckNullableUtils;
import com.dalsavel.mobad.util.InitConfigCheck;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.WorkExecutor;
import com.torlebex.qmad.qmsdk.base.AppLifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

public class KMAdSdk {
    /**
     * Created on the first getAppLifecycleListener call. initAdManager registers that same
     * instance with AppLifecycleOwner.
     */
    private static AdAppLifecycleListener sAppLifecycleListener;// 检测应用前/后台状态回调监听

    private static Handler mMainThreadHandler;   //主线程handler

    public static AdAppLifecycleListener getAppLifecycleListener() {
        if (sAppLifecycleListener == null) {
            sAppLifecycleListener = new AdAppLifecycleListener();
        }
        return sAppLifecycleListener;
    }

    /**
     * Built on first use from Looper.getMainLooper(), so work posted to it runs on the UI thread,
     * whichever thread requested it.
     */
    public static Handler getMainThreadHandler() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mMainThreadHandler;
    }

    /**
     * Turns true only after initAdManager returns normally; isSdkInit reads it.
     */
    private static AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    /**
     * 广告SDK初始化，只执行一次
     */
    public static KMAdManager init(Context context, KMAdConfig kmAdConfig) {
        // Both arguments go through CheckNullableUtils with a message that names the missing one,
        // before the initialized flag is read.
        CheckNullableUtils.checkNullable(context, "Context is null, please check.");
        CheckNullableUtils.checkNullable(kmAdConfig, "KMAdConfig is null, please check.");
        if (!sdkInitialized.get()) {
            initAdManager(context, kmAdConfig);
            // Reached only if initAdManager did not throw. After a failed config check, a later
            // init call therefore runs initAdManager again.
            sdkInitialized.set(true);
        }
        // Returned on every call. A second init with a different KMAdConfig skips initAdManager
        // and gets the manager configured the first time, so the new config is not applied.
        return getAdManager();
    }

    private static void initAdManager(Context context, KMAdConfig kmAdConfig) {

        //打印log
        if (kmAdConfig.isDebug()) {
            // KMAdLogCat.init runs only for a debug config.
            KMAdLogCat.init();
        }

        // getInstance applies the multi-process flag and runs KMSdkInit.initSdk before the first
        // setter. Every value is set before InitConfigCheck.checkConfig below runs.
        KMAdManagerFactory.getInstance(context, kmAdConfig.isSupportMultiProcess()).setAppId(kmAdConfig.getAppId())
                .setName(kmAdConfig.getAppName())
                .setPaid(kmAdConfig.isPaid())
                //设置性别
                .setGender(kmAdConfig.getGender())
                //app版本号
                .setApp_ver(kmAdConfig.getApp_ver())
                //设置imei
                .setImei(kmAdConfig.getImei())
                //设置uuid
                .setUuid(kmAdConfig.getUuid())
                //微信appId
                .setWxAppId(kmAdConfig.getWxAppId())
                //手机等级
                .setPhoneLevel(kmAdConfig.getPhonelevel())
                //设置设备id
                .setDeviceId(kmAdConfig.getDeviceid())
                //设置mac地址
                .setMacAddress(kmAdConfig.getMacAddress())
                //设置oaid
                .setOaidMap(kmAdConfig.getOaidMap())
                //设置额外参数
                .setExtraParams(kmAdConfig.getExtraParams())
                //设置系统启动标识
                .setBootMark(kmAdConfig.getBootMark())
                //设置系统更新标识
                .setUpdateMark(kmAdConfig.getUpdateMark())
                //是否展示隐私弹窗
                .showPrivacyDialog(kmAdConfig.getShow_privacy_dialog())
                //硬件信任 ID 值
                .setTrusted_id(kmAdConfig.getTrusted_id())
                .staticScore(kmAdConfig.getStaticScore())
                .setUid(kmAdConfig.getUid())
                .setKeywords(kmAdConfig.getKeywords())
                .setData(kmAdConfig.getData())
                .setWebViewUA(kmAdConfig.getWebviewUseAgent())
                .setTitleBarTheme(kmAdConfig.getTitleBarTheme())
                //设置是否允许SDK通知栏提示
                .setAllowShowNotifiFromSDK(kmAdConfig.isAllowShowNotify())
                //设置是否允许落地页在锁屏时展示
                .setAllowLandingPageShowWhenScreenLock(kmAdConfig.isAllowShowPageWhenScreenLock())
                .setDirectDownloadNetworkType(kmAdConfig.getDirectDownloadNetworkType())
                //设置视频播放器是否使用 TextureView
                .isUseTextureView(kmAdConfig.isUseTextureView())
                //是否低配设备
                .setIsLowConfigDevice(kmAdConfig.isLowConfigDevice())
                .setNotificationIcon(kmAdConfig.getNotificationIcon())
                //设置渠道
                .setSourceUid(kmAdConfig.getSourceUid())
                //设置IPv4地址
                .setIpv4(kmAdConfig.getIpv4())
                .setUserActivateDay(kmAdConfig.getUserActivateDay())
                .setOpenSdkVer(kmAdConfig.getOpenSdkVer());

        // A failing config check stops init here, so isSdkInit stays false.
        try {
            //配置校验
            KMAdLogCat.i("sdk  init", "配置检测");
            InitConfigCheck.checkConfig();
        } catch (Throwable e) {
            // Any Throwable, Errors included, is rethrown as an IllegalStateException with the
            // original as its cause, so it propagates out of init to the caller.
            throw new IllegalStateException("SDK config check failed", e);
        }
        // Any Throwable from the registration and install check below is dropped.
        try {
            AdAppLifecycleListener appLifecycleListener = KMAdSdk.getAppLifecycleListener();
            AppLifecycleOwner.getInstance().registerAppLifecycleCallback(appLifecycleListener);
            // The install check is handed to WorkExecutor, so init returns without waiting for it.
            WorkExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AppInstallObserver.checkApkHasInStalledDelay();
                }
            });
        } catch (Throwable ignore) {
        }
        // Logged even when registration threw, because the catch above discards the failure.
        KMAdLogCat.i("sdk  init", "绑定安装监听");
    }

    /**
     * Initializes nothing. Even before init, it returns KMAdManagerImpl.getInstance() through
     * KMAdManagerFactory.
     */
    public static KMAdManager getAdManager() {
        return KMAdManagerFactory.getAdManager();
    }

    /**
     * True once init has completed initAdManager without an exception. False before the first init
     * and after a failed one.
     */
    public static boolean isSdkInit() {
        return sdkInitialized.get();
    }
}
