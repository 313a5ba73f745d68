/*
 * Static facade that hands callers the service bridges held by the SdkBridge singleton, so they
 * never touch that instance directly. Every getter calls SdkBridge.getInstance(), which throws
 * IllegalStateException until SdkBridge.Builder.build() has run, so none of these may be called
 * before that setup. Each call reads the current instance anew, so a later build() changes what
 * they return. The returned object is either the bridge given to the builder or the Default one
 * the SdkBridge instance started with.
 */
package com.torlebex.qmreader.bridge;

import com.torlebex.qmreader.bridge.ad.IAdBridge;
import com.torlebex.qmreader.bridge.app.IAppUserInfoBridge;
import com.torlebex.qmreader.bridge.app.IHomeBridge;
import com.torlebex.qmreader.bridge.app.IPushBridge;
import com.torlebex.qmreader.bridge.bookstore.IBookstoreBridge;
import com.torlebex.qmreader.bridge.reader.IFeatureBridge;
import com.torlebex.qmreader.bridge.reader.IPageRouterBridge;
import com.torlebex.qmreader.bridge.reader.IReaderBridge;
import com.torlebex.qmreader.bridge.reader.ISpCacheBridge;
import com.torlebex.qmreader.bridge.reader.IUpdateBridge;
import com.torlebex.qmreader.bridge.user.IUserBridge;

public class BridgeManager {
    /**
     * 阅读器服务类
     */
    public static IReaderBridge getReaderService() {
        // Returns whatever was last set through the builder, including null if null was passed,
        // since no setter checks its argument.
        return SdkBridge.getInstance().getReaderBridge();
    }

    /**
     * 广告服务类
     */
    public static IAdBridge getADService() {
        return SdkBridge.getInstance().getAdBridge();
    }

    /**
     * 书城服务类
     */
    public static IBookstoreBridge getBookstoreService(){
        return SdkBridge.getInstance().getBookstoreBridge();
    }

    /**
     * 用户服务类
     */
    public static IUserBridge getUserService() {
        return SdkBridge.getInstance().getUserBridge();
    }
    /**
     * 首页服务类
     */
    public static IHomeBridge getHomeService() {
        return SdkBridge.getInstance().getHomeBridge();
    }

    /**
     * 首页推送服务类
     */
    public static IPushBridge getPushService() {
        return SdkBridge.getInstance().getPushBridge();
    }


    /**
     * 应用用户信息服务类
     */
    public static IAppUserInfoBridge getAppUserBridge() {
        return SdkBridge.getInstance().getAppUserInfoBridge();
    }


    /**
     * The name differs from the SdkBridge getter it wraps, getRouterBridge; both read the same
     * routerBridge field.
     */
    public static IPageRouterBridge getPageRouterBridge() {
        return SdkBridge.getInstance().getRouterBridge();
    }

    public static ISpCacheBridge getSpCacheBridge() {
        return SdkBridge.getInstance().getSpCacheBridge();
    }

    public static IFileConfig getFileConfig() {
        return SdkBridge.getInstance().getFileConfigBridge();
    }

    public static IUpdateBridge getUpdateBridge(){
        return SdkBridge.getInstance().getUpdateBridge();
    }

    public static IFeatureBridge getFeatureBridge(){
        return SdkBridge.getInstance().getFeatureBridge();
    }


}
