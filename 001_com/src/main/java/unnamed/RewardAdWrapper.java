package unnamed;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.Map;

/**
 * A loaded Baidu reward video as the app's reward ad: the SDK's callbacks, relayed by
 * RewardVideoProvider, reach the reward listener.
 */
public class RewardAdWrapper extends BaseRewardedAdAdapter {
    public final RewardVideoAd rewardVideoAd;

    public RewardAdWrapper(RewardVideoAd rewardVideoAd, AdSlot adSlot) {
        super(adSlot);
        this.rewardVideoAd = rewardVideoAd;
    }

    public void onAdShown() {
        show();
    }

    public void onAdClicked(int rewardState, String clickInfo) {
        AdEventTracker.track("adclick", adSlot);
    }

    public void onAdClosed(int rewardState) {
        onClose();
    }

    public void onVideoLoadFailed(AdError2 error) {
        onError(error);
    }

    public void onReward(int rewardState, Map<String, String> params) {
        if (params == null) {
            onReward(rewardState);
        } else {
            onRewardWithParams(rewardState, params);
        }
    }

    @Override
    public Object getOriginAd() {
        return rewardVideoAd;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.BD;
    }
}
