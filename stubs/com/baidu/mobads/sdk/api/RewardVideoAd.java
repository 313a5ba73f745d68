/* Stand-in for the Baidu ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Map;

/**
 * Loads nothing: load() answers onAdFailed("no fill").
 */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        if (listener != null) {
            listener.onAdFailed("no fill");
        }
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason, Map<String, Object> info) {
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);
    }
}
