/*
 * Base for rewarded-video adapters. It holds the slot, a countdown timer and a listener, and
 * forwards each RewardVideoListener callback to that listener when one is set. loadAd here only
 * records the listener; any actual loading is left to subclasses. The listener field is volatile,
 * so a listener swapped in by setRewardListener on one thread is seen by callbacks fired on
 * another. The defaults report an eCPM of -1, a null level, an empty video URL and null extras.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRewardedAdAdapter implements AdRequestSlot, RewardVideoListener {
    public volatile RewardVideoListener rewardListener;
    public AdSlot adSlot;

    public final CountdownTimer countdown;

    public BaseRewardedAdAdapter(AdSlot qmAdBaseSlot) {
        adSlot = qmAdBaseSlot;
        countdown = new CountdownTimer();
    }

    public void stopCountdown() {
        countdown.stop();
    }

    @Override
    public void loadAd(Activity activity, RewardVideoListener listener) {
        rewardListener = listener;
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public AdSlot getQmAdBaseSlot() {
        return adSlot;
    }

    @Override
    public void setRewardListener(RewardVideoListener listener) {
        rewardListener = listener;
    }

    /**
     * Every forwarding callback checks the listener first, so events that arrive before loadAd or
     * setRewardListener are dropped silently.
     */
    @Override
    public void onError(AdError2 error) {
        if (rewardListener != null) {
            rewardListener.onError(error);
        }
    }

    @Override
    public void onReward(@AdStatus int adStatus) {
        if (rewardListener != null) {
            rewardListener.onReward(adStatus);
        }
    }

    @Override
    public void onRewardWithParams(@AdStatus int adStatus, Map<String, String> params) {
        if (rewardListener != null) {
            rewardListener.onRewardWithParams(adStatus, params);
        }
    }

    @Override
    public void onClose() {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void onShowFailed(@AdStatus int adStatus, String message) {
        // Only the show-failure path touches the timer: it cancels the countdown before reporting
        // the failure. Note that it uses cancel, while stopCountdown uses stop.
        countdown.cancel();
        if (rewardListener != null) {
            rewardListener.onShowFailed(adStatus, message);
        }
    }

    @Override
    public void onSkippedVideo() {
        if (rewardListener != null) {
            rewardListener.onSkippedVideo();
        }
    }

    @Override
    public void onVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
        }
    }

    @Override
    public void show() {
        if (rewardListener != null) {
            rewardListener.show();
        }
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public HashMap<String, String> getExtraParams(int type) {
        return null;
    }
}
