package com.dalsavel.mobad.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.ads.AdError;
import com.dalsavel.mobad.ads.KMAdErrorCode;
import com.dalsavel.mobad.ads.KMAdNative;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.core.ssp.splash.KMSplashImpl;
import com.dalsavel.mobad.core.ssp.splash.SplashAD;
import com.dalsavel.mobad.core.ssp.splash.SplashAdListener;
import com.dalsavel.mobad.core.ssp.splash.SplashAdxHandler;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.response.SplashConfigData;

/**
 * KMAdNative 的实现：开屏走 ADX（SplashAdxHandler），或直接用已取得的 AdResponse 渲染
 */
public class KMAdNativeImpl implements KMAdNative {
    /**
     * 宿主已取得广告数据时开屏的展示时长，毫秒
     */
    public static final long KEY_POINT_SPLASH_SHOW_TIME = 5000;

    private final Context context;

    public KMAdNativeImpl(Context context) {
        AdContextManager.setContext(context);
        this.context = AdContextManager.getContext() != null ? AdContextManager.getContext() : context;
    }

    /**
     * 自营原生广告没有单独的请求接口，直接回调未匹配到广告
     */
    @Override
    public void loadNativeAd(KMAdSlot adSlot, @NonNull NativeAdListener listener) {
        listener.onError(new AdError(KMAdErrorCode.ERROR_CODE_AD_NULL, "no ad"));
    }

    /**
     * 返回的 SplashAD 由调用方 fetchAdOnly() 请求，成功后 showAd()
     */
    @Override
    public SplashAD loadSplashAd(KMAdSlot adSlot, @NonNull SplashAdListener listener) {
        return new SplashAdxHandler(adSlot, listener);
    }

    @Override
    public SplashAD loadSplashAd(KMAdSlot adSlot, AdResponse adResponse, @NonNull SplashAdListener listener) {
        return new SplashAdxHandler(adSlot, adResponse, listener);
    }

    @Override
    public KMSplashAd loadSplashKeyPointAd(AdResponse adResponse) {
        SplashConfigData configData = new SplashConfigData();
        configData.setShow_time(KEY_POINT_SPLASH_SHOW_TIME);
        final KMSplashImpl splashAd = new KMSplashImpl(context, configData, adResponse, false, null);
        // The SDK's own exposure and click handling (reports, landing page, download), as for a splash it fetched.
        new SplashAdxHandler(null, adResponse, null).onSplashAdLoad(splashAd);
        // The host sets its listener before it shows the view: the show is reported once the view is on screen.
        splashAd.getRootView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                for (KMSplashAd.AdInteractionListener listener : new KMSplashAd.AdInteractionListener[]{
                        splashAd.getInteractionListener(), splashAd.getInnerInteractionListener()}) {
                    if (listener != null) {
                        listener.onAdShow(view, 0);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return splashAd;
    }
}
