/*
 * Declares the loader for native and splash ads plus the callback interfaces that report loaded
 * ads. Each load call takes a KMAdSlot and a listener, and the splash overloads also return a
 * SplashAD directly. One splash overload, like loadSplashKeyPointAd, works from an AdResponse the
 * caller already holds. Every listener except AdxOnePriceFailedListener extends IKMBaseAdListener,
 * and all their result callbacks are marked @MainThread.
 */
package com.dalsavel.mobad.ads;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.dalsavel.mobad.core.ssp.splash.SplashAD;
import com.dalsavel.mobad.core.ssp.splash.SplashAdListener;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.bean.ConfigBean;

import java.util.List;

/**
 * advertising service interface  广告对象
 *
 */
public interface KMAdNative {

    /**
     * Returns nothing; results arrive only through NativeAdListener.onNativeAdLoad as a list of
     * KMNativeAd.
     */
    void loadNativeAd(KMAdSlot adSlot, @NonNull NativeAdListener listener);

    //拉取开屏广告
    SplashAD loadSplashAd(KMAdSlot adSlot, @NonNull  SplashAdListener listener);

    /**
     * Takes an AdResponse the caller already has, such as one delivered by
     * SplashResponseListener.onLoadSuccess, in addition to the slot and listener.
     */
    SplashAD loadSplashAd(KMAdSlot adSlot, AdResponse adResponse, @NonNull  SplashAdListener listener);

    //获取开屏要点闪屏
    KMSplashAd loadSplashKeyPointAd(AdResponse adResponse);

    /**
     * 图片广告请求回调
     */
    interface NativeAdListener extends IKMBaseAdListener {
        @MainThread
        void onNativeAdLoad(List<KMNativeAd> ad);
    }

    /**
     * banner广告请求回调
     */
    interface BannerAdListener extends IKMBaseAdListener {
        @MainThread
        void onBannerAdLoad(KMBannerAd ad);
    }

    /**
     * 客户端视图广告请求监听
     */
    interface FeedAdListener extends IKMBaseAdListener {
        @MainThread
        void onFeedAdLoad(List<KMFeedAd> ad);
    }

    /**
     * Draw视图广告请求监听
     */
    interface DrawFeedAdListener extends IKMBaseAdListener {
        @MainThread
        void onDrawFeedAdLoad(List<KMDrawFeedAd> ad);
    }

    /**
     * 激励视频广告请求监听
     */
    interface RewardVideoAdListener extends IKMBaseAdListener {
        @MainThread
        void onRewardVideoAdLoad(IKMZKRewardVideoAd ad);

        /**
         * 视频缓存到本地完成
         */
        void onRewardVideoCached();
    }

    /**
     * 全屏视频广告请求监听
     */
    interface FullScreenVideoAdListener extends IKMBaseAdListener {
        /**
         * onFullScreenVideoCached likewise carries no thread annotation, unlike
         * onFullScreenVideoAdLoad.
         */
        @MainThread
        void onFullScreenVideoAdLoad(KMFullScreenVideoAd ad);

        /**
         * 视频缓存到本地完成
         */
        void onFullScreenVideoCached();
    }

    /**
     * 插屏广告
     */
    interface InteractionAdListener extends IKMBaseAdListener {
        @MainThread
        void onInteractionAdLoad(KMInteractionAd ad);
    }

    /**
     * 模板广告
     */
    interface NativeExpressAdListener extends IKMBaseAdListener {
        @MainThread
        void onNativeExpressAdLoad(List<KMNativeExpressAd> nativeExpressADS);
    }

    interface SplashResponseListener extends IKMBaseAdListener {
        @MainThread
        void onLoadSuccess(AdResponse adResponse);
    }

    /**
     * Does not extend IKMBaseAdListener, so its only callback is onSuccess. The corrected
     * AdResponse it receives fits the splash load overload that accepts an AdResponse.
     */
    interface AdxOnePriceFailedListener {
        /**
         * 三方一价拉取失败，回调修正后的ADResponse进行后续流程
         */
        @MainThread
        void onSuccess(AdResponse adResponse);
    }

    /**
     * Reports the list of ConfigBean.AdxConfig chosen for a request, next to the callbacks
     * inherited from IKMBaseAdListener.
     */
    interface AdxConfigListener extends IKMBaseAdListener {
        /**
         * 请求广告使用的配置，回调获取最终选取的配置
         */
        @MainThread
        void onSuccess(List<ConfigBean.AdxConfig> adxConfigs);
    }
}
