package com.dalsavel.mobad.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalsavel.mobad.ads.ChainData;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.download.AppInstallMonitorManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 等待广告应用安装完成：按包名登记监听，收到安装广播（或检查发现已安装）时回调一次并移除
 */
public class AppInstallObserver {
    private static final Map<String, List<AppInstallListener>> sListeners = new ConcurrentHashMap<>();
    private static volatile boolean sMonitorRegistered;

    private AppInstallObserver() {
    }

    public interface AppInstallListener {
        void installedApp(String packageName);
    }

    public static void registerInstallCompleteListener(ChainData chainData, AppInstallListener listener) {
        if (chainData == null || listener == null || TextUtils.isEmpty(chainData.getPackageName())) {
            return;
        }
        ensureMonitor();
        synchronized (sListeners) {
            List<AppInstallListener> list = sListeners.get(chainData.getPackageName());
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                sListeners.put(chainData.getPackageName(), list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * 注册安装广播，并对已登记但已经装好的包补发回调
     */
    public static void checkApkHasInStalledDelay() {
        ensureMonitor();
        Context context = AdContextManager.getContext();
        for (String packageName : sListeners.keySet()) {
            if (AppManagerUtils.isApkInstalled(context, packageName)) {
                notifyInstalled(packageName);
            }
        }
    }

    private static synchronized void ensureMonitor() {
        if (sMonitorRegistered || AdContextManager.getContext() == null) {
            return;
        }
        sMonitorRegistered = true;
        AppInstallMonitorManager.getInstance(AdContextManager.getContext())
                .registerAppInstallListener(new AppInstallMonitorManager.AppInstallListener() {
                    @Override
                    public void installedApp(String appPackage) {
                        notifyInstalled(appPackage);
                    }

                    @Override
                    public void replacedApp(String appPackage) {
                    }

                    @Override
                    public void uninstallApp(String appPackage) {
                    }
                });
    }

    private static void notifyInstalled(String packageName) {
        List<AppInstallListener> list;
        synchronized (sListeners) {
            list = sListeners.remove(packageName);
        }
        if (list != null) {
            for (AppInstallListener listener : list) {
                listener.installedApp(packageName);
            }
        }
    }
}
