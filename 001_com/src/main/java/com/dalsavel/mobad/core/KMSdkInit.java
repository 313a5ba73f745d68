package com.dalsavel.mobad.core;

import android.content.Context;

import com.dalsavel.mobad.util.KMAdLogCat;

/**
 * SDK 的一次性初始化：记下 application context
 */
public class KMSdkInit {
    /**
     * 是否支持多进程，只会由 KMAdManagerFactory 置为 true
     */
    public static boolean isSupportMultiProcess = false;

    public static synchronized void initSdk(Context context) {
        AdContextManager.setContext(context);
        KMAdLogCat.d("KMSdkInit", "multi process: " + isSupportMultiProcess);
    }
}
