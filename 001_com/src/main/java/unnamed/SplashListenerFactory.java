package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * The statistics listener every ad carries first: it reports the ad's show, exposure, click,
 * skip, close and reward events with the ad's slot.
 */
public class SplashListenerFactory {
    private static final SplashListenerFactory INSTANCE = new SplashListenerFactory();

    public static SplashListenerFactory getInstance() {
        return INSTANCE;
    }

    public static StatListener createListener(AdWrapper adWrapper) {
        return new StatListener(adWrapper);
    }

    public static RewardStatListener create(AdWrapper adWrapper) {
        return new RewardStatListener(adWrapper);
    }

    public void onSlideTrigger(AdSlot slot) {
        AdEventTracker.track("adslide", slot);
    }

    private static AdSlot slotOf(AdWrapper adWrapper) {
        return adWrapper == null ? null : adWrapper.getQmAdBaseSlot();
    }

    public static class StatListener implements SplashAdListener3, AdEventListener {
        public final AdWrapper adWrapper;

        public StatListener(AdWrapper adWrapper) {
            this.adWrapper = adWrapper;
        }

        @Override
        public void onAdLoaded() {
            AdEventTracker.track("adload", slotOf(adWrapper));
        }

        @Override
        public void onAdFailed(@NonNull AdError2 error) {
            AdEventTracker.reportEvent("adfail", slotOf(adWrapper), String.valueOf(error.getErrorCode()));
        }

        @Override
        public void onAdExposed(View view) {
            AdEventTracker.track("adexpose", slotOf(adWrapper));
        }

        @Override
        public void onADExposed() {
            onAdExposed(null);
        }

        @Override
        public void onAdTick() {
        }

        @Override
        public void onAdClicked(View view, String... positionInfo) {
            AdEventTracker.track("adclick", slotOf(adWrapper));
            AdUtil.saveLastClickInfo(adWrapper);
        }

        @Override
        public void onAdClick(View view, String adUrl) {
            onAdClicked(view);
        }

        @Override
        public void show(View view) {
            onAdShow();
        }

        @Override
        public void onAdDismiss() {
            AdEventTracker.track("addismiss", slotOf(adWrapper));
        }

        @Override
        public void onAdShow() {
            AdEventTracker.track("adshow", slotOf(adWrapper));
        }

        @Override
        public void onAdSkip() {
            AdEventTracker.track("adskip", slotOf(adWrapper));
        }
    }

    public static class RewardStatListener implements RewardVideoListener {
        public final AdWrapper adWrapper;

        public RewardStatListener(AdWrapper adWrapper) {
            this.adWrapper = adWrapper;
        }

        @Override
        public void onClose() {
            AdEventTracker.track("adclose", slotOf(adWrapper));
        }

        @Override
        public void onReward(int rewardStatus) {
            AdEventTracker.reportEvent("adreward", slotOf(adWrapper), String.valueOf(rewardStatus));
        }

        @Override
        public void onRewardWithParams(int rewardStatus, Map<String, String> extraInfo) {
            onReward(rewardStatus);
        }

        @Override
        public void onShowFailed(int status, String message) {
            AdEventTracker.reportEvent("adshowfail", slotOf(adWrapper), String.valueOf(status));
        }

        @Override
        public void onError(AdError2 error) {
            AdEventTracker.reportEvent("adfail", slotOf(adWrapper), error == null ? "" : String.valueOf(error.getErrorCode()));
        }

        @Override
        public void onVideoComplete() {
            AdEventTracker.track("advideocomplete", slotOf(adWrapper));
        }

        @Override
        public void onSkippedVideo() {
            AdEventTracker.track("adskip", slotOf(adWrapper));
        }

        @Override
        public void show() {
            AdEventTracker.track("adshow", slotOf(adWrapper));
        }
    }
}
