/*
 * Takes an ad response, decides whether the splash shows as video or as a still image, fetches the
 * needed material, and hands a KMSplashImpl to the listener once it is ready. loadSplashAd resets
 * per-load state and then branches. A video already in the proxy cache shows at once. Otherwise
 * the cover or first image is fetched through SplashCacheAdManager, whose callbacks either call
 * showSplashView or report an error or timeout. The isShowAdSplash flag is shared by all these
 * paths, so error and timeout reports are dropped once an ad has been shown, and cancelListener
 * detaches the listener from any later callback.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.InitHelper;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.AdSelfOperateEntity;
import com.dalsavel.mobad.entity.bean.KMImage;
import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.response.SplashConfigData;
import com.torlebex.qmutil.TextUtil;
import com.dalsavel.video.videoplayer.cache.ProxyCacheManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开屏请求素材实现类。
 * 此类主要路径：
 * 1、接收从服务端请求到的数据。
 * 2、预下载开屏广告素材。
 * 3、决策创建何种开屏广告实例：视频/静态图。
 */

public class SplashLoadAdManager {
    /**
     * Error codes given to SplashAdListener.onError. In this class, URL-empty is sent when the
     * cover or image URL is blank, material-empty when a non-video ad has no images, and
     * download-failure from the image callback.
     */
    public static final int SPLASH_VIDEO_PLAY_ERROR = 400015;
    public static final int SPLASH_IMAGE_URL_EMPTY = 400020;
    public static final int SPLASH_IMAGE_MATERIAL_EMPTY = 400021;
    public static final int SPLASH_IMAGE_DOWNLOAD_FAILURE = 400023;
    public static final int SPLASH_LOCAL_VIDEO_FILE_EMPTY = 400024;

    private static final String TAG = "SplashLoadAdManager";
    /**
     * 图片下载超时时间
     */
    private static final int IMAGE_DOWNLOAD_TIMEOUT = 1000;

    private SplashAdListener mAdListener;
    /**
     * Set by each loadSplashAd call and read later by showSplashView to build the ad, so a newer
     * load replaces what an older pending callback will show.
     */
    private AdResponse splashResponse;
    private AdSelfOperateEntity materialData;
    private SplashConfigData splashConfigData;
    private Context mContext;
    private SplashCacheAdManager mSplashCache;

    /**
     * Bound to the main looper, so onError delivers on the UI thread whichever thread called it.
     */
    private Handler mainHandler;
    /**
     * 标记开屏广告是否显示
     */
    private volatile AtomicBoolean isShowAdSplash;

    private boolean isDownloadTimeout;


    /**
     * Keeps the application context rather than the one passed in, so neither this manager nor its
     * SplashCacheAdManager holds the caller's context.
     */
    public SplashLoadAdManager(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        isShowAdSplash = new AtomicBoolean(false);
        mContext = context.getApplicationContext();
        mSplashCache = new SplashCacheAdManager(mContext);

    }

    /**
     * Fetches one image URL through the cache manager. Success shows the static splash unless an
     * ad was already shown, while failure and timeout go straight to the listener. A blank URL is
     * reported as SPLASH_IMAGE_URL_EMPTY through onError.
     */
    private void loadImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            mSplashCache.loadImage(imageUrl, IMAGE_DOWNLOAD_TIMEOUT, new SplashCacheAdManager.ImageLoadCallback() {
                @Override
                public void loadImageSuccess() {
                    if (!isShowAdSplash.get()) {
                        showSplashView(false);
                    }
                }

                @Override
                public void onError() {
                    if (!isShowAdSplash.get() && mAdListener != null) {
                        mAdListener.onError(SPLASH_IMAGE_DOWNLOAD_FAILURE, "图片下载失败");
                    }
                }

                @Override
                public void onTimeout() {
                    // isDownloadTimeout is reset by each loadSplashAd call, so onTimeout reaches the
                    // listener at most once per load.
                    if (!isShowAdSplash.get() && mAdListener != null && !isDownloadTimeout) {
                        // 只回调一次
                        mAdListener.onTimeout();
                        isDownloadTimeout = true;
                    }
                }
            });
        } else {
            onError(SPLASH_IMAGE_URL_EMPTY);
        }
    }

    /**
     * Entry point for each load, and must run before any showSplashView call, since that method
     * reads the response, config and listener stored here. Both flags are cleared first, so
     * results from the previous load's state don't suppress this one.
     */
    public void loadSplashAd(@NonNull final AdResponse splashResponse, SplashConfigData splashConfigData, @NonNull SplashAdListener adListener) {
        this.mAdListener = adListener;
        this.splashResponse = splashResponse;
        this.splashConfigData = splashConfigData;
        AdSelfOperateEntity ads = splashResponse.getAds();
        materialData = ads;
        isShowAdSplash.set(false);
        isDownloadTimeout = false;
        // Mode "5" reads the video material, while any other mode uses the first entry of
        // getImages.
        if ("5".equals(ads.getImageMode())) {
            String videoUrl = ads.getVideo().getVideoUrl();

            // A video is tried only when its URL is non-empty and the device is not flagged
            // low-config. Otherwise the cover image stands in and the splash is shown as static
            // via showSplashView(false).
            if (!TextUtils.isEmpty(videoUrl) && !InitHelper.getInstance().isLowConfigDevice()) {
                //判断有无视频的本地缓存
                if (ProxyCacheManager.instance().cachePreview(mContext, null, videoUrl)) {
                    if (!isShowAdSplash.get()) {
                        showSplashView(true);
                    }
                } else {
                    ProxyCacheManager.prepareVideoCache(AdContextManager.getContext(), videoUrl, null);
                    loadImage(ads.getVideo().getCoverUrl());
                }
            } else {
                loadImage(ads.getVideo().getCoverUrl());
            }
        } else {
            List<KMImage> images = ads.getImages();
            if (TextUtil.isNotEmpty(images)) {
                loadImage(images.get(0).getImageUrl());
            } else {
                onError(SPLASH_IMAGE_MATERIAL_EMPTY);
            }

        }

    }

    /**
     * Skipped when an ad is already shown or no listener is set. The listener is checked again
     * inside the posted runnable because cancelListener may clear it before the post runs.
     */
    public void onError(final int code) {
        if (!isShowAdSplash.get() && mAdListener != null) {
            //在主线程回调onError
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdListener != null) {
                        mAdListener.onError(code, "开屏逻辑异常");
                    }
                }
            });
        }
    }

    /**
     * Prefetches the same material loadSplashAd would use, without showing anything or touching
     * this manager's fields: for mode "5" the video and its cover, otherwise the first image. A
     * null response is ignored.
     */
    public void previewDownloadVideoImages(AdResponse adResponse) {
        if (adResponse != null) {
            if ("5".equals(adResponse.getAds().getImageMode())) {
                String videoUrl = adResponse.getAds().getVideo().getVideoUrl();
                if (TextUtil.isNotEmpty(videoUrl)) {
                    ProxyCacheManager.prepareVideoCache(AdContextManager.getContext(), videoUrl, null);
                }
                String imageUrl = adResponse.getAds().getVideo().getCoverUrl();
                if (TextUtil.isNotEmpty(imageUrl)) {
                    FrescoUtils.saveImageFromUrl(AdContextManager.getContext(), imageUrl);
                }
            } else {
                List<KMImage> images = adResponse.getAds().getImages();
                if (TextUtil.isNotEmpty(images)) {
                    String imageUrl = images.get(0).getImageUrl();
                    if (TextUtil.isNotEmpty(imageUrl)) {
                        FrescoUtils.saveImageFromUrl(AdContextManager.getContext(), imageUrl);
                    }
                }
            }
        }
    }

    /**
     * Sets the shown flag first, so pending error and timeout callbacks stay silent. It then
     * builds the ad and hands it to the listener, and only afterwards fires onAdShow, so any
     * interaction listener present by then receives it, with 1 for video and 0 for image.
     */
    public void showSplashView(boolean isVideo) {

        isShowAdSplash.set(true);

        KMSplashImpl splashAd = new KMSplashImpl(mContext, splashConfigData, splashResponse, isVideo, mAdListener);
        if (mAdListener != null) {
            mAdListener.onSplashAdLoad(splashAd);
        }
        // initVideoView runs after onSplashAdLoad and before onAdShow.
        if (isVideo) {
            splashAd.initVideoView();
        }
        if (splashAd.getInteractionListener() != null) {
            splashAd.getInteractionListener().onAdShow(splashAd.getRootView(), isVideo ? 1 : 0);
        }
        if (splashAd.getInnerInteractionListener() != null) {
            splashAd.getInnerInteractionListener().onAdShow(splashAd.getRootView(), isVideo ? 1 : 0);
        }
    }

    /**
     * Drops the listener, so later image callbacks and posted errors find null and stay silent.
     * showSplashView still builds the ad but skips onSplashAdLoad.
     */
    public void cancelListener() {
        mAdListener = null;
    }
}
