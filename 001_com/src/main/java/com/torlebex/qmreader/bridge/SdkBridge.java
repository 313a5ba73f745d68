/*
 * Holds one bridge object per service area that the reader module exposes, each starting as a
 * Default implementation. The nested Builder replaces any of them on a private instance, and
 * build() publishes that instance into the static sInstance and then calls init() on its reader
 * bridge. getInstance() refuses to work until build() has run, so every lookup, including those
 * through BridgeManager, depends on that setup happening first.
 */
package com.torlebex.qmreader.bridge;

import com.torlebex.qmreader.bridge.ad.DefaultAdBridge;
import com.torlebex.qmreader.bridge.ad.IAdBridge;
import com.torlebex.qmreader.bridge.app.DefaultAppUserInfoBridge;
import com.torlebex.qmreader.bridge.app.DefaultFileConfig;
import com.torlebex.qmreader.bridge.app.DefaultHomeBridge;
import com.torlebex.qmreader.bridge.app.DefaultPushBridge;
import com.torlebex.qmreader.bridge.app.IAppUserInfoBridge;
import com.torlebex.qmreader.bridge.app.IHomeBridge;
import com.torlebex.qmreader.bridge.app.IPushBridge;
import com.torlebex.qmreader.bridge.bookstore.DefaultBookStoreBridge;
import com.torlebex.qmreader.bridge.bookstore.IBookstoreBridge;
import com.torlebex.qmreader.bridge.reader.DefaultFeatureBridge;
import com.torlebex.qmreader.bridge.reader.DefaultPageRouterBridge;
import com.torlebex.qmreader.bridge.reader.DefaultReaderBridge;
import com.torlebex.qmreader.bridge.reader.DefaultSpCacheBridge;
import com.torlebex.qmreader.bridge.reader.DefaultUpdateBridge;
import com.torlebex.qmreader.bridge.reader.IFeatureBridge;
import com.torlebex.qmreader.bridge.reader.IPageRouterBridge;
import com.torlebex.qmreader.bridge.reader.IReaderBridge;
import com.torlebex.qmreader.bridge.reader.ISpCacheBridge;
import com.torlebex.qmreader.bridge.reader.IUpdateBridge;
import com.torlebex.qmreader.bridge.user.DefaultUserBridge;
import com.torlebex.qmreader.bridge.user.IUserBridge;

/**
 * des: 阅读器对外模块
 */
public class SdkBridge {

    /**
     * volatile so that a thread seeing a non-null value also sees the bridge fields that were set
     * before build() published it.
     */
    private static volatile SdkBridge sInstance;

    /**
     * Shared check behind getInstance(); it throws IllegalStateException instead of letting
     * callers get null before build().
     */
    private static void assertError() {
        if (sInstance == null) {
            throw new IllegalStateException("阅读器模块未初始化!");
        }
    }

    public static SdkBridge getInstance() {
        assertError();
        return sInstance;
    }

    /**
     * Private so that instances come only from Builder.
     */
    private SdkBridge() {
    }

    /**
     * 阅读器桥梁
     */
    private IReaderBridge readerBridge = new DefaultReaderBridge();

    /**
     * 广告桥梁
     */
    private IAdBridge adBridge = new DefaultAdBridge();

    /**
     * 书城桥梁
     */
    private IBookstoreBridge bookstoreBridge = new DefaultBookStoreBridge();

    /**
     * 用户桥梁
     */
    private IUserBridge userBridge = new DefaultUserBridge();

    /**
     * 首页桥梁
     */
    private IHomeBridge homeBridge = new DefaultHomeBridge();

    /**
     * 推送桥梁
     */
    private IPushBridge pushBridge = new DefaultPushBridge();


    /**
     * Defaults here mean each getter returns an object even for areas the builder never set.
     */
    private IAppUserInfoBridge appUserInfoBridge = new DefaultAppUserInfoBridge();

    private IPageRouterBridge routerBridge = new DefaultPageRouterBridge();

    private ISpCacheBridge spCacheBridge = new DefaultSpCacheBridge();

    private IFileConfig fileConfigBridge = new DefaultFileConfig();

    private IUpdateBridge updateBridge = new DefaultUpdateBridge();

    private IFeatureBridge featureBridge = new DefaultFeatureBridge();

    /**
     * These setters are private, so outside code can change these bridges only through Builder;
     * none of them checks for null.
     */
    private void setAdBridge(IAdBridge adBridge) {
        this.adBridge = adBridge;
    }

    private void setAppUserInfoBridge(IAppUserInfoBridge appUserInfoBridge) {
        this.appUserInfoBridge = appUserInfoBridge;
    }

    private void setBookstoreBridge(IBookstoreBridge bookstoreBridge) {
        this.bookstoreBridge = bookstoreBridge;
    }

    private void setFileConfigBridge(IFileConfig fileConfigBridge) {
        this.fileConfigBridge = fileConfigBridge;
    }

    private void setHomeBridge(IHomeBridge homeBridge) {
        this.homeBridge = homeBridge;
    }

    private void setPushBridge(IPushBridge pushBridge) {
        this.pushBridge = pushBridge;
    }

    private void setReaderBridge(IReaderBridge readerBridge) {
        this.readerBridge = readerBridge;
    }


    private void setRouterBridge(IPageRouterBridge routerBridge) {
        this.routerBridge = routerBridge;
    }

    private void setSpCacheBridge(ISpCacheBridge spCacheBridge) {
        this.spCacheBridge = spCacheBridge;
    }

    private void setUpdateBridge(IUpdateBridge updateBridge) {
        this.updateBridge = updateBridge;
    }

    private void setUserBridge(IUserBridge userBridge) {
        this.userBridge = userBridge;
    }

    /**
     * Public, unlike the other setters, so the feature bridge can also be swapped on the live
     * instance after build().
     */
    public void setFeatureBridge(IFeatureBridge featureBridge) {
        this.featureBridge = featureBridge;
    }

    public IAdBridge getAdBridge() {
        return adBridge;
    }

    public IAppUserInfoBridge getAppUserInfoBridge() {
        return appUserInfoBridge;
    }

    public IBookstoreBridge getBookstoreBridge() {
        return bookstoreBridge;
    }

    public IFeatureBridge getFeatureBridge() {
        return featureBridge;
    }

    public IFileConfig getFileConfigBridge() {
        return fileConfigBridge;
    }

    public IHomeBridge getHomeBridge() {
        return homeBridge;
    }

    public IPushBridge getPushBridge() {
        return pushBridge;
    }

    public IReaderBridge getReaderBridge() {
        return readerBridge;
    }

    public IPageRouterBridge getRouterBridge() {
        return routerBridge;
    }

    public ISpCacheBridge getSpCacheBridge() {
        return spCacheBridge;
    }

    public IUpdateBridge getUpdateBridge() {
        return updateBridge;
    }

    public IUserBridge getUserBridge() {
        return userBridge;
    }

    /**
     * builder构造模式
     */
    public static class Builder {

        /**
         * The instance being filled in; it becomes the singleton only when build() runs.
         */
        private SdkBridge middleWare;

        public Builder() {
            if (null != middleWare) {
                throw new IllegalArgumentException("不可重复初始化");
            }
            // Each Builder creates a fresh SdkBridge with all defaults, independent of any
            // instance already published.
            middleWare = new SdkBridge();
        }

        public void build() {
            // Publishing comes before init(), so the reader bridge's init() can already reach the
            // other bridges through getInstance(). Calling build() again, on this or another
            // Builder, replaces the singleton and runs init() again.
            SdkBridge.sInstance = middleWare;

            // 初始化
            SdkBridge.sInstance.getReaderBridge().init();
        }

        /**
         * 设置阅读器桥梁
         */
        public Builder setReaderBridge(IReaderBridge readerBridge) {
            // Builder setters return this for chaining; after build() they still write to the
            // published object, since middleWare and sInstance are the same reference.
            middleWare.setReaderBridge(readerBridge);
            return this;
        }

        /**
         * 设置广告桥梁
         */
        public Builder setAdBridge(IAdBridge adBridge) {
            middleWare.setAdBridge(adBridge);
            return this;
        }

        /**
         * 设置书城桥梁
         */
        public Builder setBookstoreBridge(IBookstoreBridge bookstoreBridge){
            middleWare.setBookstoreBridge(bookstoreBridge);
            return this;
        }

        public Builder setUserBridge(IUserBridge userBridge) {
            middleWare.setUserBridge(userBridge);
            return this;
        }

        public Builder setHomeBridge(IHomeBridge homeBridge) {
            middleWare.setHomeBridge(homeBridge);
            return this;
        }


        public Builder setPushBridge(IPushBridge pushBridge) {
            middleWare.setPushBridge(pushBridge);
            return this;
        }


        public Builder setAppUserInfoBridge(IAppUserInfoBridge appUserInfoBridge) {
            middleWare.setAppUserInfoBridge(appUserInfoBridge);
            return this;
        }

        public Builder setRouterBridge(IPageRouterBridge routerBridge) {
            middleWare.setRouterBridge(routerBridge);
            return this;
        }

        public Builder setSpCacheBridge(ISpCacheBridge spCacheBridge) {
            middleWare.setSpCacheBridge(spCacheBridge);
            return this;
        }

        public Builder setFileConfigBridge(IFileConfig fileConfigBridge) {
            middleWare.setFileConfigBridge(fileConfigBridge);
            return this;
        }

        public Builder setUpdateBridge(IUpdateBridge updateBridge) {
            middleWare.setUpdateBridge(updateBridge);
            return this;
        }

        public Builder setFeatureBridge(IFeatureBridge featureBridge){
            middleWare.setFeatureBridge(featureBridge);
            return this;
        }
    }
}
