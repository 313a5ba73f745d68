package com.dalsavel.mobad.core.ssp.feed;

import android.content.Context;

import com.dalsavel.mobad.ads.AdError;
import com.dalsavel.mobad.ads.KMAdErrorCode;
import com.dalsavel.mobad.ads.KMAdNative;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMFeedAd;
import com.dalsavel.mobad.api.AdApi;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.core.ssp.natives.NativeAdImpl;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.QMData;
import com.dalsavel.mobad.entity.SplashAdReportResponse;
import com.dalsavel.mobad.net.OkhttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自营广告的请求与生成：开屏 ADX 请求、开屏竞价结果上报、由 ADX 返回数据生成信息流广告
 */
public class FeedAdLoadManager {
    private static volatile FeedAdLoadManager instance;

    private final Context context;

    private FeedAdLoadManager(Context context) {
        AdContextManager.setContext(context);
        this.context = AdContextManager.getContext();
    }

    public static FeedAdLoadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedAdLoadManager.class) {
                if (instance == null) {
                    instance = new FeedAdLoadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 每条带 ads 素材的响应生成一个信息流广告
     */
    public List<KMFeedAd> createFeedAd(Context context, KMAdSlot adSlot, List<AdResponse> adResponses) {
        List<KMFeedAd> feedAds = new ArrayList<>();
        if (adResponses == null) {
            return feedAds;
        }
        for (AdResponse response : adResponses) {
            if (response != null && response.getAds() != null) {
                feedAds.add(new NativeAdImpl(context, adSlot, response));
            }
        }
        return feedAds;
    }

    /**
     * 请求开屏广告（/v2/get-splash/index），返回体由 AntiFraudInterceptor 解密为 {code, msg, data: AdResponse}
     */
    public void loadSplashAd(final KMAdSlot adSlot, final KMAdNative.SplashResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        InitHelper initHelper = InitHelper.getInstance();
        if (adSlot != null) {
            params.put("tag_id", nullToEmpty(adSlot.getTagId()));
            params.put("ad_unit_id", nullToEmpty(adSlot.getAdUnitId()));
            params.put("width", String.valueOf(adSlot.getImgAcceptedWidth()));
            params.put("height", String.valueOf(adSlot.getImgAcceptedHeight()));
        }
        params.put("app_id", nullToEmpty(initHelper.getAppId()));
        params.put("app_ver", nullToEmpty(initHelper.getApp_ver()));
        params.put("uid", nullToEmpty(initHelper.getUid()));
        params.put("imei", nullToEmpty(initHelper.getImei()));
        params.put("oaid", nullToEmpty(initHelper.getOaidMap().get("oaid")));
        params.put("low_config", initHelper.isLowConfigDevice() ? "1" : "0");
        OkhttpUtils.getInstance().postRequest(AdApi.ADX_REQUEST_SPLASH_AD_V2, params, false,
                new OkhttpUtils.NetCallBack<QMData<AdResponse>>() {
                    @Override
                    public void success(QMData<AdResponse> data) {
                        if (listener == null) {
                            return;
                        }
                        if (data == null || data.getData() == null || data.getData().getAds() == null) {
                            listener.onError(new AdError(KMAdErrorCode.ERROR_CODE_AD_NULL,
                                    data == null ? "no data" : nullToEmpty(data.getMsg())));
                            return;
                        }
                        AdResponse adResponse = data.getData();
                        adResponse.setKmAdSlot(adSlot);
                        listener.onLoadSuccess(adResponse);
                    }

                    @Override
                    public void failed(int code, String message) {
                        if (listener != null) {
                            listener.onError(new AdError(code, message));
                        }
                    }
                });
    }

    /**
     * 上报开屏竞价结果（/v2/splash-report/index），返回体由 AntiFraudInterceptor 解密
     */
    public void reportSplashPriceCompetitiveResult(String requestId, String winId, String reasonType, String winPrice,
                                                   String reasonPrice, OkhttpUtils.NetCallBack<QMData<SplashAdReportResponse>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("request_id", nullToEmpty(requestId));
        params.put("win_id", nullToEmpty(winId));
        params.put("reason_type", nullToEmpty(reasonType));
        params.put("win_price", nullToEmpty(winPrice));
        params.put("reason_price", nullToEmpty(reasonPrice));
        OkhttpUtils.getInstance().postRequest(AdApi.ADX_REQUEST_SPLASH_AD_REPORT_V2, params, false, callBack);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
