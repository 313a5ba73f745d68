/*
 * Static entry points that initialize the SDK core and hand out the single KMAdManagerImpl
 * instance. getInstance can switch on multi-process support in KMSdkInit, runs KMSdkInit.initSdk
 * with the given context, then returns the singleton. getAdManager returns the same singleton with
 * no initialization step.
 */
package com.dalsavel.mobad.ads;

import android.content.Context;

import com.dalsavel.mobad.core.KMAdManagerImpl;
import com.dalsavel.mobad.core.KMSdkInit;

/**
 * ad manager factory class
 *
 *
 */
public class KMAdManagerFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private KMAdManagerFactory() {
    }

    /**
     * 初始化SDK并返回单例
     *
     * @param context
     */
    public static KMAdManager getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * 初始化SDK并返回单例
     *
     * @param context               上下文
     * @param isSupportMultiProcess 是否支持多进程
     */
    public static KMAdManager getInstance(Context context, boolean isSupportMultiProcess) {
        // This code only ever switches the flag on: passing false leaves an earlier true
        // unchanged. It is set before initSdk runs.
        if (isSupportMultiProcess) {
            KMSdkInit.isSupportMultiProcess = true;
        }
        KMSdkInit.initSdk(context);
        return KMAdManagerImpl.getInstance();
    }

    /**
     * Unlike getInstance, this skips KMSdkInit.initSdk. KMAdSdk.getAdManager goes through here.
     */
    public static KMAdManager getAdManager() {
        return KMAdManagerImpl.getInstance();
    }
}
