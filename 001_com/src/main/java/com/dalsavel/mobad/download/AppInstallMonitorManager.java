/*
 * Watches package add, replace and remove broadcasts through a receiver registered on the
 * application context when the singleton is first created. Each broadcast's package name is passed
 * to every registered AppInstallListener. The class also offers a list of installed packages,
 * which is filled lazily by a query on a background executor.
 */
package com.dalsavel.mobad.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.WorkExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装卸载app监听器
 */

@Deprecated
public class AppInstallMonitorManager {

    /**
     * Volatile, with double-checked creation in getInstance, so only the first caller's context is
     * ever used.
     */
    private volatile static AppInstallMonitorManager singleton;
    public ArrayList<AppInstallListener> mListeners;
    private Context context;
    private volatile List<PackageInfo> packageInfoList;

    private AppInstallMonitorManager(Context context) {
        // Keeps the application context, so the singleton and its receiver do not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        registerInstallAppBroadcastReceiver(this.context);
    }

    public static AppInstallMonitorManager getInstance(Context context) {
        if (singleton == null) {
            synchronized (AppDownloadManagerImpl.class) {
                if (singleton == null) {
                    singleton = new AppInstallMonitorManager(context);
                }
            }
        }
        return singleton;
    }

    private void installedApp(String packageName) {
        // Each listener is notified and one log line is written per listener. When there are no
        // listeners, the event is dropped.
        if (mListeners != null && mListeners.size() > 0) {
            for (AppInstallListener listen : mListeners) {
                listen.installedApp(packageName);
                KMAdLogCat.i("installedApp :", packageName);
            }
        }
    }

    private void registerInstallAppBroadcastReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    // Package broadcasts carry a package: URI whose scheme-specific part is the
                    // package name. For example, package:com.example gives com.example.
                    String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                    if (!TextUtils.isEmpty(schemeSpecificPart)) {
                        // An app update on Android also sends REMOVED and ADDED (with
                        // EXTRA_REPLACING) alongside REPLACED. No extra is checked here, so
                        // listeners may receive all three calls for one update.
                        switch (intent.getAction()) {
                            case Intent.ACTION_PACKAGE_REMOVED:
                                uninstallApp(schemeSpecificPart);
                                break;
                            case Intent.ACTION_PACKAGE_ADDED:
                                installedApp(schemeSpecificPart);
                                break;
                            case Intent.ACTION_PACKAGE_REPLACED:
                                replacedApp(schemeSpecificPart);
                                break;
                        }
                    }
                }
            }
        }, filter);
    }

    private void replacedApp(String packageName) {
        if (mListeners != null && mListeners.size() > 0) {
            for (AppInstallListener listen : mListeners) {
                listen.replacedApp(packageName);
                KMAdLogCat.i("replacedApp :", packageName);
            }
        }
    }

    private void uninstallApp(String packageName) {
        if (mListeners != null && mListeners.size() > 0) {
            for (AppInstallListener listen : mListeners) {
                listen.uninstallApp(packageName);
                KMAdLogCat.i("uninstallApp :", packageName);
            }
        }
    }


    public List<PackageInfo> getPackageInfoList() {
        // The first call returns an empty list at once. The background query later replaces the
        // field, so installed packages appear only on later calls.
        if (packageInfoList == null) {
            packageInfoList = new ArrayList<>();
            queryInstalledAppPackageInfoList();
        }
        return packageInfoList;
    }

    public void registerAppInstallListener(AppInstallListener appInstallListener) {
        // The list is created on the first registration and set back to null when the last
        // listener leaves. The notify methods treat null as having no listeners.
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener registered twice is notified twice.
        mListeners.add(appInstallListener);
    }

    public void unregisterAppInstallListener(AppInstallListener appInstallListener) {
        if (mListeners == null) {
            return;
        }
        mListeners.remove(appInstallListener);
        if (mListeners.size() == 0) {
            mListeners = null;
        }
    }

    /**
     * 在后台线程查询已安装应用列表
     */
    private void queryInstalledAppPackageInfoList() {
        WorkExecutor.getInstance().execute(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                PackageManager packageManager = context.getPackageManager();
                // Flag 0 requests basic PackageInfo entries only.
                packageInfoList = packageManager.getInstalledPackages(0);
                if (KMAdLogCat.isDebug) {
                    for (PackageInfo info : packageInfoList) {
                        KMAdLogCat.d("dev", info.packageName + "\n");
                    }
                }
            }
        });
    }


    public interface AppInstallListener {
        void installedApp(String appPackage);
        void replacedApp(String appPackage);
        void uninstallApp(String appPackage);
    }

}
