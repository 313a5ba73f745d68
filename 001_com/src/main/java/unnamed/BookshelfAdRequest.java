/*
 * Builds and starts a tiered ad request for the bookshelf. Each inner list of the entity's flow
 * becomes one group of AdRequestParams, and directly accessed slots are sized to the screen width
 * by 64dp with a 6000 ms timeout. The groups are stored, get any still-valid cached real-time bid
 * parameters applied, and are handed to a lazily created AdWorkFlow that runs them. On success the
 * winner's next bid parameters are saved per ad unit before the result passes to AdCache. On
 * failure the load callback is told and a log event is written.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.torlebex.qmad.R;
import com.torlebex.qmad.entity.BaiduBidParamWrapper;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookshelfAdRequest extends AdCache {


    @Override
    public void requestAd(AdEntity adEntity) {
        super.requestAd(adEntity);
        List<List<AdDataConfig>> flowList = adEntity.getFlow().getList();
        // A missing or empty flow ends the request before logging or any workflow starts, so this
        // method then fires no callback at all.
        if (flowList == null || flowList.isEmpty()) {
            return;
        }
        List<List<AdRequestParams>> adGroups = new ArrayList<>();
        for (List<AdDataConfig> subList : flowList) {
            List<AdRequestParams> adRequestParamsList = new ArrayList<>();
            for (AdDataConfig configs : subList) {
                // Only slots that report direct access get their size and timeout overridden;
                // other slots keep whatever the factory set.
                AdSlot slot = AdSlotFactory.createSlot(adEntity, configs, activity);
                if (slot.isDirectAccess()) {
                    int w = KMScreenUtil.getScreenWidth(activity);
                    // The dimension resource is resolved to pixels for the current screen density,
                    // so the height scales with the device.
                    int h = activity.getResources().getDimensionPixelSize(R.dimen.dp_64);
                    slot.setWidth(w);
                    slot.setHeight(h);
                    slot.setTimeout(6000);
                }
                adRequestParamsList.add(new AdRequestParams(configs, slot));
            }
            adGroups.add(adRequestParamsList);
        }

        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("class", this.getClass().getName());
        AdLogUtil.logAdEventMap("shelf","req_ad", logMap);

        // The workflow is created once per instance and reused by later requests; init below
        // re-primes it with the new groups each time.
        if (workFlow == null) {
            workFlow = new AdWorkFlow("BookshelfAdLoader", this);
        }
        this.adGroups = adGroups;

        /*-----------------百度竞价Start--------------------*/
        //百度实时竞价
        BaiduBidUtil.applyBidParam(AdSdkManager2.getBidParamManager().getValidBaiduBidParam(adEntity.getAdUnitId(), AdConstants.ONE_HOUR_MILLIS), adGroups);
        /*-----------------百度竞价end----------------------*/

        workFlow.init(adGroups, adEntity.getConfig().getFlowTimeOut(), adEntity.getConfig().getCacheBidSwitch());
        workFlow.start();
    }

    @Override
    public void onLoadSuccess(@NonNull List<AdResponsePackage> sortedList) {
        // An empty result returns without calling the superclass, so nothing is cached or
        // rendered.
        if (TextUtil.isEmpty(sortedList)){
            return;
        }
        // Only the first wrapper of the first package is checked; if it has no config, bidding
        // results are not reported and nothing renders.
        AdWrapper adWrapper = AdUtil.getFirstWrapper(sortedList.get(0));
        // 没有任何广告填充，则不渲染
        if (adWrapper == null || adWrapper.getAdDataConfig() == null) {
            return;
        }
        /*-----------------百度竞价逻辑start--------------------*/
        BiddingReporter.reportBiddingResults(sortedList);

        // 百度实时竞价：将胜者的下次竞价参数包传递给内部
        long millisUntilFinished = System.currentTimeMillis();
        BaiduBidParamWrapper validBaiduBidParamWrapper = BaiduBidUtil.getWinnerBidParam(sortedList, millisUntilFinished);
        // The parameter is stored under the winning wrapper's ad unit id, which is where the next
        // requestAd looks it up.
        AdSdkManager2.getBidParamManager().setLastBidParam(adWrapper.getAdDataConfig().getAdUnitId(), validBaiduBidParamWrapper);

        /*-----------------百度竞价逻辑end-----------------------*/
        super.onLoadSuccess(sortedList);
    }


    @Override
    public void onLoadFail(@NonNull AdError2 error) {
        // The superclass handles the failure first, then the callback is told, then the event is
        // logged with code and message when an error object is present.
        super.onLoadFail(error);
        if (loadCallback != null) {
            loadCallback.onError(error);
        }
        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("class", this.getClass().getName());
        if (error != null) {
            logMap.put("error", error.getErrorCode() + " " + error.getErrorMessage());
        }
        AdLogUtil.logAdEventMap("shelf", "req_ad_fail",logMap);

    }

    public BookshelfAdRequest(Activity activity) {
        super(activity);
    }

}
