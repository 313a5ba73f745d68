/*
 * Loads splash ads. loadAd turns each group in the placement's flow into request parameters
 * carrying the skip time, the screen size and user and device data. It fills them with the stored
 * bid parameters, then initialises and starts an AdWorkFlow. The workflow's results come back
 * through onLoadSuccess and onLoadFail. Those methods run the bidding check, report the outcome,
 * forward to loadListener and destroy the ads that are not used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.BaiduBidParamWrapper;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashAdLoader extends AdCache {

    public static final String LOG_TAG = "SplashAdLoader ";

    /**
     * Passed to every slot as its cold-boot flag in loadAd.
     */
    public boolean fromBackToFront;

    public SplashAdLoader(Activity activity, boolean fromBackToFront) {
        super(activity);
        this.fromBackToFront = fromBackToFront;
        // Set before any load, so the parent's handling uses the splash-specific handler.
        adHandler = new SplashAdHandler();
        if (AdConfig3.isDebug()) {
            KMAdLogCat.d("SplashAdLoader splashAD===> init splash ad loader");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadAd(AdEntity adPlacementEntity) {

        // The parent's loadAd runs before the flow is read.
        super.loadAd(adPlacementEntity);

        if (AdConfig3.isDebug()) {
            KMAdLogCat.d(LOG_TAG + "splashAD===> load splash ad begin");
        }

        // Each inner list is one group of ad source configs. A null or empty flow returns early
        // without calling loadListener.
        List<List<AdDataConfig>> flowlist = adPlacementEntity.getFlow().getList();
        if (flowlist == null || flowlist.isEmpty()) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(LOG_TAG + "splashAD===> load splash ad config is null");
            }
            return;
        }
        // The skip time comes from the policy's display time and is kept between 1000 and 5000 ms.
        // A missing policy gives 5000. A value of 800 becomes 5000, 3000 stays 3000, and 7000
        // becomes 5000.
        int skipTime = 5000;
        if (adPlacementEntity.getPolicy() != null && adPlacementEntity.getPolicy().getAdUnitPolicy() != null) {
            skipTime = adPlacementEntity.getPolicy().getAdUnitPolicy().getDisplayTime();
        }
        if (skipTime < 1000 || skipTime > 5000) {
            skipTime = 5000;
        }

        List<List<AdRequestParams>> requestParamsList = new ArrayList<>();
        for (List<AdDataConfig> adDataConfigList : flowlist) {

            List<AdRequestParams> adRequestParams = new ArrayList<>();

            // Width is the real screen width in px. Height is the longer real side minus dp_110.
            // For example, on a 1080x2400 screen where dp_110 is 330 px, the height is 2070 px.
            // Both values are also converted to dp for the slot.
            int width = KMScreenUtil.getRealScreenWidth(AdConfig3.getContext());
            int height = getRealScreenMaxSide(AdConfig3.getContext()) - KMScreenUtil.getDimensPx(AdConfig3.getContext(), R.dimen.dp_110);
            int adWidth = KMScreenUtil.pxToDp(AdConfig3.getContext(), width);
            int adHeight = KMScreenUtil.pxToDp(AdConfig3.getContext(), height);

            for (AdDataConfig adDataConfig : adDataConfigList) {
                AdSlot slot = AdSlotFactory.create(adPlacementEntity, adDataConfig, null);
                slot.setColdBoot(fromBackToFront);
                slot.setAdSkipTime(skipTime);
                slot.setGender(AdConfig3.getUserProvider().getUserInfo().getGender());
                slot.setUserActivateDay(AdConfig3.getAdDataStore().getUserActivateDay());
                slot.setCarrier(AdConfig3.getDeviceProvider().getNetworkOperatorName());
                slot.setTimeout(adDataConfig.getTimeout());
                slot.setWidth(width);
                slot.setHeight(height);
                slot.setHeightDp(adHeight);
                slot.setWidthDp(adWidth);
                // The status is 1 when shake is closed in the data store, and 2 otherwise.
                slot.setShakeStatus(
                        AdConfig3.getAdDataStore().isCloseShake() ? 1 : 2
                );
                adRequestParams.add(new AdRequestParams(adDataConfig, slot));
            }
            requestParamsList.add(adRequestParams);
        }

        // The workflow is created once and reused by later loads. flowParams is replaced on each
        // load.
        if (workFlow == null) {
            workFlow = new AdWorkFlow("SplashAdLoader", this);
        }
        flowParams = requestParamsList;

        // 设置竞价请求参数
        BaiduBidParamWrapper sdkBiddingRequestParam =
                AdConfig3.getAdDataStore().getValidBaiduBidParam(adPlacementEntity.getAdUnitId(), AdConstants.ONE_HOUR_MILLIS);
        // The stored bid parameters for this ad unit are filled into the request list before init,
        // so the workflow sends them with its first requests.
        BaiduBidUtil.fillBidParam(sdkBiddingRequestParam, requestParamsList);
        // init must run before startWorkFlow, which only starts a workflow that already exists.
        workFlow.init(requestParamsList, adPlacementEntity.getConfig().getFlowTimeOut(), adPlacementEntity.getConfig().getCacheBidSwitch());
        //开始执行
        startWorkFlow();
    }

    @Override
    public void startWorkFlow() {
        if (workFlow != null) {
            workFlow.start();
        }
    }

    /**
     * 底价过滤，上报 ADX 竞价结果
     */
    public void applyBottomPriceFilter(final List<AdResponsePackage> data) {
        if (AdConfig3.isDebug()) {
            KMAdLogCat.d(LOG_TAG + " splashAD===> sendAdxPriceCompetitiveResult 底价过滤 ");
        }
        if (data == null || data.isEmpty()) {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d(LOG_TAG + " splashAD===>  底价过滤 data is null ");
            }
            return;
        }
        // data.get(0) is the winning package. Its first wrapper decides which kind of result is
        // built for the report.
        AdResponsePackage adResponsePackage = data.get(0);
        AdWrapper adWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (adResponsePackage == null) {
            return;
        }
        AdxCompetitiveResult adxCompetitiveResult = null;
        // When the winner is not ADX, the first ADX package in the list supplies a result built
        // from its original ad.
        if (adWrapper == null || !adWrapper.isADX()) {
            for (AdResponsePackage responsePackage : data) {
                AdWrapper wrapper = AdUtil.getFirstWrapper(responsePackage);
                if (wrapper == null || !wrapper.isADX()) {
                    continue;
                }
                if (wrapper.getQMAd() != null) {
                    adxCompetitiveResult = new AdxCompetitiveResult(wrapper.getQMAd().getOriginAd());
                }
                break;
            }
        } else {
            for (AdResponsePackage responsePackage : data) {
                AdWrapper wrapper = AdUtil.getFirstWrapper(responsePackage);
                if (wrapper == null || wrapper.isADX()) {
                    continue;
                }
                // When the winner is ADX, the first non-ADX package supplies the second bid. Its
                // ECPM is the first price, its bidding price is the second price, and its partner
                // code is the platform id.
                int firstPrice = wrapper.getECPM();
                int secondPrice = wrapper.getBiddingPrice();
                int secondPlatFormId = wrapper.getPartnerCode();
                adxCompetitiveResult = new AdxCompetitiveResult(firstPrice, secondPrice, secondPlatFormId);
                break;
            }
        }
        BiddingReporter.sendSplashCompetitiveResult(adWrapper, adxCompetitiveResult);
    }

    @Override
    public boolean isBiddingPassed(List<AdResponsePackage> data) {
        // 竞价判断
        String failReason = getBiddingFailReason(data.get(0));
        // 请求结果上报
        BiddingReporter.reportSplashBiddingResults(data, failReason);
        // Bidding passes only when getBiddingFailReason returned empty text. Either way, the
        // results were already reported above.
        return !TextUtil.isNotEmpty(failReason);
    }

    @Override
    public void onLoadSuccess(@NonNull List<AdResponsePackage> responsePackageList) {
        if (AdConfig3.isDebug()) {
            KMAdLogCat.d(LOG_TAG + "splashAD===> onLoadSuccess");
        }
        if (TextUtil.isEmpty(responsePackageList)) {
            return;
        }
        AdResponsePackage adResponsePackage = responsePackageList.get(0);
        AdWrapper adWrapper = AdUtil.getFirstWrapper(adResponsePackage);
        // On a pass, bid parameters built from the whole list at the current time are stored under
        // the winner's ad unit id. fillBidParam uses them on the next load.
        if (isBiddingPassed(responsePackageList)) {
            //执行该广告
            adResponsePackage = responsePackageList.get(0);
            if (adWrapper != null) {
                BaiduBidParamWrapper sdkBiddingRequestParam = BaiduBidUtil.buildBidParam(responsePackageList, System.currentTimeMillis());
                AdConfig3.getAdDataStore().setLastBidParam(adWrapper.getAdDataConfig().getAdUnitId(), sdkBiddingRequestParam);
            }
            if (loadListener != null) {
                loadListener.onLoadSuccess(responsePackageList);
            }
            // The winner is removed after the listener call, so the loop below destroys only the
            // losing packages.
            responsePackageList.remove(0);

        } else {
            //不执行该广告，上报请求失败
            if (adWrapper != null) {
                // On a failed bid, a "requestfail" event is reported with code 121001. The
                // listener then receives an empty list, and applyBottomPriceFilter reports the ADX
                // comparison.
                AdEventTracker.reportEvent(
                        "requestfail",
                        adWrapper.getQmAdBaseSlot(),
                        String.valueOf(121001)
                );
            }
            //回调空列表
            if (loadListener != null) {
                loadListener.onLoadSuccess(new ArrayList<>());
            }
            // 底价过滤
            applyBottomPriceFilter(responsePackageList);
        }

        // After a failed bid nothing was removed, so every package, the first one included, is
        // destroyed.
        for (AdResponsePackage responsePackage : responsePackageList) {
            // 销毁剩余的广告
            AdUtil.destroyPackageAds(responsePackage);
        }
    }

    @Override
    public void onLoadFail(AdError2 error) {
        // The parent's failure handling runs before the listener hears of the error.
        super.onLoadFail(error);

        if (AdConfig3.isDebug()) {
            KMAdLogCat.d(LOG_TAG + "splashAD===> onAdLoadedFail " + error);
        }

        if (loadListener != null) {
            loadListener.onLoadFail(error);
        }
    }

    public final int getRealScreenMaxSide(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(point);
        // Takes the larger of the two real display sides, so the result is the same in either
        // orientation and includes system bars.
        return Math.max(point.y, point.x);
    }
}
