package com.dalsavel.mobad.core.ssp.splash;

import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.ads.AdError;
import com.dalsavel.mobad.ads.CompositeClickAdListener;
import com.dalsavel.mobad.ads.KMAdNative;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMSplashAd;
import com.dalsavel.mobad.ads.RealClickAdListener;
import com.dalsavel.mobad.common.ClickChainOperator;
import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.core.ssp.feed.FeedAdLoadManager;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.bean.ThirdMonitorMacroBean;
import com.dalsavel.mobad.response.SplashConfigData;
import com.dalsavel.mobad.statistics.BigDataEventStatistics;
import com.dalsavel.mobad.statistics.MonitorEventBean;
import com.dalsavel.mobad.statistics.MonitorEventStatistics;
import com.dalsavel.mobad.statistics.WLBEventStatistics;
import com.dalsavel.mobad.util.AdEventUtil;
import com.dalsavel.mobad.util.DataTransform;
import com.dalsavel.mobad.util.KMADToast;
import com.dalsavel.mobad.util.encryption.AdEventBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告处理类，处理请求广告接口的回调
 */

public class SplashAdxHandler implements SplashAdListener, SplashAD {
    /**
     * Created in the constructor and cleared in onDestroy; showAd skips loading once it is null.
     */
    private SplashLoadAdManager splashLoadAdManager;

    private KMAdSlot kmAdSlot;

    private AdResponse mAdResponse;

    /**
     * Set by showAd; when true, the show and click handlers return before any reporting or click
     * handling.
     */
    private boolean delayReport;
    /**
     * Created in initClickChainOperator when the ad is shown; getViewPositionInfo and
     * getSlideClickShakePosition do nothing while it is null.
     */
    private ThirdMonitorMacroBean mThirdMonitorMacroBean;
    private ClickChainOperator clickChainOperator;
    /**
     * Also created on show; the click handler uses it directly, so clicks depend on onAdShow
     * having run first.
     */
    private AdEventBean adEventBean;
    private SplashAdListener adListener;

    /**
     * The response starts as null here; fetchAdOnly's responseListener fills it in when loading
     * succeeds.
     */
    public SplashAdxHandler(KMAdSlot kmAdSlot, SplashAdListener listener) {
        this(kmAdSlot, null, listener);
    }

    public SplashAdxHandler(KMAdSlot kmAdSlot, AdResponse mAdResponse, SplashAdListener listener) {
        this.adListener = listener;
        this.kmAdSlot = kmAdSlot;
        this.mAdResponse = mAdResponse;
        splashLoadAdManager = new SplashLoadAdManager(AdContextManager.getContext());
        // The response is handed to the manager right away, even when it is null.
        splashLoadAdManager.previewDownloadVideoImages(mAdResponse);
    }

    @Override
    public void onTimeout() {
        if (adListener != null) {
            adListener.onTimeout();
        }
    }

    /**
     * Forwards the loaded ad, then attaches the internal listener that drives exposure and click
     * reporting.
     */
    @Override
    public void onSplashAdLoad(KMSplashAd ad) {
        if (adListener != null) {
            adListener.onSplashAdLoad(ad);
        }
        ad.setInnerInteractionListener(new KMSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(final View view, String... params) {
                if (delayReport) {
                    return;
                }
                // The first parameter is the trigger mode: "4" tags the event with component "1",
                // "6" with component "3", and other modes add no tag.
                String triggerMode = params[0];
                if ("4".equals(triggerMode)) {
                    adEventBean.putEvent("components", "1");
                } else if ("6".equals(triggerMode)) {
                    adEventBean.putEvent("components", "3");
                }
                Map<String, String> clickParams = new HashMap<>();
                clickParams.put("screen", getReportScreen());
                AdEventUtil.reportEvent("adclick", adEventBean, clickParams, true);
                // Coordinate capture, the third-party click report and click-chain handling run in
                // a later main-thread message posted to the view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        getSlideClickShakePosition(view, triggerMode);
                        AdEventUtil.reportEventToDspServer("adclick", mThirdMonitorMacroBean,
                                mAdResponse.getAds().getThirdTrackUrls().getThirdClick());
                        // Responses with interaction type 6 skip click-chain handling and the
                        // downloading toast.
                        if (6 != mAdResponse.getAds().getInteractionType() && clickChainOperator != null) {
                            clickChainOperator.processClick(false);
                            if (clickChainOperator.isAppDownloading()) {
                                KMADToast.setToastStrShort(AdContextManager.getContext(), AdContextManager.getContext().getString(R.string.downloading_toast_text));
                            }
                        }
                    }
                });
            }

            @Override
            public void onAdShow(final View view, int adType) {
                if (delayReport) {
                    return;
                }
                // Rebuilds the event bean, macro bean and click chain on each show, before the
                // exposure report that uses them.
                initClickChainOperator();
                Map<String, String> params = new HashMap<>();
                params.put("screen", getReportScreen());
                AdEventUtil.reportEvent("adexpose", adEventBean, params, true);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        getViewPositionInfo(view);
                        AdEventUtil.reportEventToDspServer("adexpose", mThirdMonitorMacroBean,
                                mAdResponse.getAds().getThirdTrackUrls().getThirdExpose());
                    }
                });
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdTimeOver() {
            }
        });
    }

    /**
     * The macro bean and event bean must exist before addCompositeListener, because the statistics
     * listeners are built from them.
     */
    private void initClickChainOperator() {
        mThirdMonitorMacroBean = new ThirdMonitorMacroBean();
        adEventBean = DataTransform.buildEventData(mAdResponse);
        if (null != kmAdSlot) {
            mThirdMonitorMacroBean.setReqWidth(kmAdSlot.getImgAcceptedWidth());
            mThirdMonitorMacroBean.setReqHeight(kmAdSlot.getImgAcceptedHeight());
        }
        clickChainOperator = new ClickChainOperator(DataTransform.buildChainData(mAdResponse));
        addCompositeListener();
    }

    @Override
    public void onError(int code, String message) {
        if (adListener != null) {
            adListener.onError(code, message);
        }
    }

    @Override
    public void onAdLoaded() {

    }

    private String getReportScreen() {
        // Returns "2" only when the response's screen is "2"; a null response or any other value
        // gives "1".
        return mAdResponse != null && "2".equals(mAdResponse.getScreen()) ? "2" : "1";
    }

    private void addCompositeListener() {
        RealClickAdListener downloadListener = new RealClickAdListener() {
            @Override
            public void onDownloadStart() {
                if (mAdResponse != null)
                    KMADToast.setToastStrShort(AdContextManager.getContext(),
                            "开始下载：" + mAdResponse.getAds().getApp().getAppName());
            }
        };
        CompositeClickAdListener compositeClickAdListener = new CompositeClickAdListener();
        // Reads the ads of mAdResponse without a null check, so this runs only once a response is
        // set.
        MonitorEventBean eventBean = DataTransform.buildMonitorData(mAdResponse.getAds());
        compositeClickAdListener.
                addListener(new MonitorEventStatistics(eventBean, mThirdMonitorMacroBean))
                .addListener(new WLBEventStatistics(adEventBean, true))
                .addListener(new BigDataEventStatistics(adEventBean, true)
                ).addListener(downloadListener);
        if (null != clickChainOperator) {
            clickChainOperator.setClickAdListener(compositeClickAdListener);
        }
    }

    /**
     * Records click area 2 and, for a SplashView only, the on-screen bounds of the whole view and
     * of its click-style container. Example: a view at (0, 0) sized 1080×2340 gives right 1080 and
     * bottom 2340.
     */
    public void getViewPositionInfo(View mAdView) {
        if (mAdView == null || mThirdMonitorMacroBean == null) {
            return;
        }
        mThirdMonitorMacroBean.setClickArea(2);
        if (mAdView instanceof SplashView) {
            SplashView adView = (SplashView) mAdView;
            int[] objPosition_forHost = new int[2];
            adView.getLocationOnScreen(objPosition_forHost);
            mThirdMonitorMacroBean.setContainerLeftX(objPosition_forHost[0]);
            mThirdMonitorMacroBean.setContainerTopY(objPosition_forHost[1]);
            mThirdMonitorMacroBean.setContainerRightX(objPosition_forHost[0] + adView.getWidth());
            mThirdMonitorMacroBean.setContainerBottomY(objPosition_forHost[1] + adView.getHeight());

            ViewGroup buttonLayout = adView.getClickStyleContainer();
            int[] buttonPosition_forHost = new int[2];
            buttonLayout.getLocationOnScreen(buttonPosition_forHost);
            mThirdMonitorMacroBean.setButtonLeftX(buttonPosition_forHost[0]);
            mThirdMonitorMacroBean.setButtonTopY(buttonPosition_forHost[1]);
            mThirdMonitorMacroBean.setButtonRightX(buttonPosition_forHost[0] + buttonLayout.getWidth());
            mThirdMonitorMacroBean.setButtonBottomY(buttonPosition_forHost[1] + buttonLayout.getHeight());
        }
    }

    /**
     * Fills trigger mode and press/release points. For "3", both points are the centre of the
     * click layout: a layout at (100, 1500) sized 400×120 gives (300, 1560). For "1" and "2"
     * (modes "0" and "1"), the points come from KMSplashImpl's static fields. Any other type only
     * sets mode "3".
     */
    private void getSlideClickShakePosition(View mAdView, String clickType) {
        if (mAdView == null || mThirdMonitorMacroBean == null) {
            return;
        }
        if ("3".equals(clickType)) {
            mThirdMonitorMacroBean.setTriggerMode("2");
            // This cast assumes a click of type "3" always comes from a SplashView.
            SplashView adView = (SplashView) mAdView;
            int[] buttonPosition_forHost = new int[2];
            View buttonLayout = adView.getClickLayout();
            if (buttonLayout != null) {
                buttonLayout.getLocationOnScreen(buttonPosition_forHost);
                int clickX = buttonPosition_forHost[0] + buttonLayout.getWidth() / 2;
                int clickY = buttonPosition_forHost[1] + buttonLayout.getHeight() / 2;
                mThirdMonitorMacroBean.setDownX(clickX);
                mThirdMonitorMacroBean.setPosDownX(clickX);
                mThirdMonitorMacroBean.setDownY(clickY);
                mThirdMonitorMacroBean.setPosDownY(clickY);
                mThirdMonitorMacroBean.setUpX(clickX);
                mThirdMonitorMacroBean.setPosUpX(clickX);
                mThirdMonitorMacroBean.setUpY(clickY);
                mThirdMonitorMacroBean.setPosUpY(clickY);
            }
        } else if ("2".equals(clickType) || "1".equals(clickType)) {
            mThirdMonitorMacroBean.setTriggerMode("1".equals(clickType) ? "0" : "1");
            int downX = KMSplashImpl.DOWN_X;
            int downY = KMSplashImpl.DOWN_Y;
            mThirdMonitorMacroBean.setDownX(downX);
            mThirdMonitorMacroBean.setPosDownX(downX);
            mThirdMonitorMacroBean.setDownY(downY);
            mThirdMonitorMacroBean.setPosDownY(downY);

            int upX = KMSplashImpl.UP_X;
            int upY = KMSplashImpl.UP_Y;
            mThirdMonitorMacroBean.setUpX(upX);
            mThirdMonitorMacroBean.setPosUpX(upX);
            mThirdMonitorMacroBean.setUpY(upY);
            mThirdMonitorMacroBean.setPosUpY(upY);
        } else {
            //3--其他点击区域
            mThirdMonitorMacroBean.setTriggerMode("3");
        }
    }

    @Override
    public boolean isP2Price() {
        return mAdResponse != null && "2".equals(mAdResponse.getSettlementType());
    }

    @Override
    public int getSettlementPrice() {
        if (mAdResponse != null) {
            return mAdResponse.getSettlementPrice();
        }
        return 0;
    }

    /**
     * Releases the click chain and the manager's listener and drops both listeners. After this,
     * showAd loads nothing and fetchAdOnly passes a null listener.
     */
    @Override
    public void onDestroy() {
        if (null != clickChainOperator) {
            clickChainOperator.destroy();
            clickChainOperator = null;
        }
        if (splashLoadAdManager != null) {
            splashLoadAdManager.cancelListener();
            splashLoadAdManager = null;
        }
        responseListener = null;
        adListener = null;
    }

    @Override
    public String getAdxType() {
        if (mAdResponse != null) {
            return mAdResponse.getAdvertiser();
        }
        return null;
    }

    @Override
    public int getBidP1Price() {
        if (mAdResponse != null) {
            return mAdResponse.getBidP1();
        }
        return 0;
    }

    @Override
    public int getBidP2Price() {
        if (mAdResponse != null) {
            return mAdResponse.getBidP2();
        }
        return 0;
    }

    @Override
    public String getUnionId() {
        if (mAdResponse != null) {
            return mAdResponse.getTagId();
        }
        return null;
    }

    /**
     * kmAdSlot must be non-null, because its skip time and shake setting are read before the null
     * check on the manager.
     */
    @Override
    public void showAd(boolean delayReport) {
        this.delayReport = delayReport;
        SplashConfigData splashConfigData = new SplashConfigData();
        splashConfigData.setShow_time(kmAdSlot.getAdSkipTime());
        splashConfigData.setShakeSettingEntranceEnable(kmAdSlot.isShakeSettingEntranceEnable());
        if (splashLoadAdManager != null) {
            splashLoadAdManager.loadSplashAd(mAdResponse, splashConfigData, this);
        }
    }

    @Override
    public void sendPriceCompetitiveResult(String winADId, String reasonType, String winPrice, String reasonPrice) {
        if (mAdResponse != null) {
            FeedAdLoadManager.getInstance(AdContextManager.getContext()).reportSplashPriceCompetitiveResult(mAdResponse.getRequestId(), winADId,
                    reasonType, winPrice, reasonPrice, null);
        }
    }

    @Override
    public void fetchAdOnly() {
        // Loads the ad without showing it; the result arrives through responseListener, not
        // through showAd.
        FeedAdLoadManager.getInstance(AdContextManager.getContext()).loadSplashAd(kmAdSlot, responseListener);
    }

    /**
     * A field initializer, so it is already set when either constructor body runs.
     */
    private KMAdNative.SplashResponseListener responseListener = new KMAdNative.SplashResponseListener() {
        @Override
        public void onError(AdError err) {
            int code = -1;
            try {
                // A non-numeric code keeps -1; for example "12" gives 12, and "abc" gives -1.
                code = Integer.parseInt(err.getCode());
            } catch (Exception e) {
            }
            if (adListener != null) {
                adListener.onError(code, err.getMessage());
            }
        }

        @Override
        public void onLoadSuccess(AdResponse adResponse) {
            // Stores the fetched response so later showAd and price queries use it, then reports
            // onAdLoaded.
            mAdResponse = adResponse;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    };

    @Override
    public AdResponse getAdResponse() {
        return mAdResponse;
    }

    @Override
    public boolean isForceFullscreen() {
        return mAdResponse != null && "2".equals(mAdResponse.getScreen());
    }
}
