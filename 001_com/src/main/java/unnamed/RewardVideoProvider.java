/*
 * Loads a reward video ad for a slot and turns its SDK callbacks into adapter and wrapper events.
 * prepareRequest builds the request parameters, and loadAd then creates the SDK ad and a
 * RewardAdWrapper around a clone of the slot. The load succeeds only when the video download
 * completes. The rewarded flag, set by playCompletion and onRewardVerify, is passed on as 1 or -1
 * to click and close events.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.util.Map;

public class RewardVideoProvider extends AdxAdapter<AdRequestSlot> implements RewardVideoAd.RewardVideoAdListener {

    public RequestParameters requestParameters;
    public RewardAdWrapper adWrapper;

    //用于标记是否奖励视频
    public volatile boolean rewarded = false;

    public RewardVideoProvider(AdSlot adSlot) {
        super(adSlot);
    }

    /**
     *  build request parameters here if needed.
     *
     */
    @Override
    public void prepareRequest() {
        // Built only once, so later loads reuse the same parameters and custom extras.
        if (requestParameters == null) {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            RewardInfo rewardInfo = adSlot.getRewardInfo();
            if (rewardInfo != null && rewardInfo.getCustomExtras() != null) {
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d(" 百度上传竞胜信息", adSlot.toString() + "       竞胜信息 =" + rewardInfo.getCustomExtras().toString());
                }
                // Each custom extra from the reward info is copied into the request as a key and
                // value.
                for (Map.Entry<String, String> entry : rewardInfo.getCustomExtras().entrySet()) {
                    builder.addCustExt(entry.getKey(), entry.getValue());
                }
            }
            requestParameters = builder.build();
        }
    }

    @Override
    public void loadAd() {
        Activity activity = getActivity();
        // With no activity the SDK ad cannot be created, so the load fails with error code 100004.
        if (activity != null) {
            RewardVideoAd rewardVideoAd = new RewardVideoAd(activity, adSlot.getAdUnitId(), this);
            // The wrapper gets its own copy of the slot, so later changes to adSlot do not reach
            // it.
            adWrapper = new RewardAdWrapper(rewardVideoAd, adSlot.clone());
            // 下载确认策略
            rewardVideoAd.setDownloadAppConfirmPolicy(1);
            rewardVideoAd.setRequestParameters(requestParameters);
            rewardVideoAd.load();
        } else {
            notifyLoadFailed(AdErrorCodes.toError(100004));
        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed(String reason) {
        // The SDK's reason string is dropped, and a fixed error with code -1 is reported.
        notifyLoadFailed(new AdError2(-1, "", true));
    }

    @Override
    public void onAdShow() {
        if (adWrapper != null) {
            adWrapper.onAdShown();
        }
    }

    @Override
    public void onAdClick() {
        if (adWrapper != null) {
            // 1 means a reward was already earned or verified, and -1 means it was not.
            adWrapper.onAdClicked(rewarded ? 1 : -1, "");
        }
    }

    @Override
    public void onAdClose(float playScale) {
        if (adWrapper != null) {
            adWrapper.onAdClosed(rewarded ? 1 : -1);
        }
    }

    @Override
    public void onAdSkip(float playScale) {
        if (adWrapper != null) {
            adWrapper.onSkippedVideo();
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        // Success is reported here and not in onAdLoaded, so callers receive the ad only once its
        // video is downloaded.
        notifyLoadSuccess(adWrapper);
    }

    @Override
    public void onVideoDownloadFailed() {
        adWrapper.onVideoLoadFailed(AdErrorCodes.toError(110001));
    }

    @Override
    public void playCompletion() {
        // Finishing playback counts as rewarded, even before onRewardVerify arrives.
        this.rewarded = true;
        if (adWrapper != null) {
            adWrapper.onVideoComplete();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        // Verification overrides the flag, so a false result cancels the reward that
        // playCompletion set.
        this.rewarded = rewardVerify;
        if (adWrapper != null && rewarded) {
            adWrapper.onReward(1, null);
        }
    }

    @Override
    public void initSdk(AdInitListener listener) {
        AdSdkHelper.init(adSlot, listener);
    }

    @Override
    public boolean isSdkReady() {
        return AdSdkHelper.isInitialized();
    }

}
