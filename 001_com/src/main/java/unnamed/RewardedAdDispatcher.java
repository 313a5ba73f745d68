/*
 * Fans each rewarded-video callback out to a list of listeners. The list starts with a listener
 * built by SplashListenerFactory from the ad data, and addListener inserts at the front, so the
 * most recently added listener hears each event first and the factory-built one last. Most
 * callbacks wrap the loop in a try/catch that prints the exception, but a listener that throws
 * still stops delivery to the listeners after it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardedAdDispatcher implements RewardVideoListener {
    /**
     * Listeners must not be added while a callback is being delivered, because the for-each loops
     * iterate this ArrayList directly and it fails fast on modification.
     */
    public List<RewardVideoListener> listeners = new ArrayList<>();
    public AdWrapper adData;

    public RewardedAdDispatcher(AdWrapper qmAdData) {
        adData = qmAdData;
        listeners.add(SplashListenerFactory.create(qmAdData));
    }

    /**
     * Null listeners are ignored. Nothing checks for duplicates, so a listener added twice
     * receives each event twice.
     */
    public void addListener(RewardVideoListener listener) {
        if (listener != null) {
            listeners.add(0, listener);
        }
    }

    @Override
    public void onError(AdError2 error) {
        try {
            for (RewardVideoListener adapterListener : listeners) {
                adapterListener.onError(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReward(@AdStatus int adStatus) {
        // Unlike most callbacks here, onReward and onSkippedVideo have no try/catch, so an
        // exception from a listener reaches the caller.
        for (RewardVideoListener adapterListener : listeners) {
            adapterListener.onReward(adStatus);
        }
    }

    @Override
    public void onRewardWithParams(@AdStatus int adStatus, Map<String, String> params) {
        try {
            for (RewardVideoListener adapterListener : listeners) {
                adapterListener.onRewardWithParams(adStatus, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose() {
        try {
            for (RewardVideoListener adapterListener : listeners) {
                adapterListener.onClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowFailed(@AdStatus int adStatus, String message) {
        try {
            for (RewardVideoListener adapterListener : listeners) {
                adapterListener.onShowFailed(adStatus, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSkippedVideo() {
        for (RewardVideoListener adapterListener : listeners) {
            adapterListener.onSkippedVideo();
        }
    }

    @Override
    public void onVideoComplete() {
        try {
            for (RewardVideoListener adapterListener : listeners) {
                adapterListener.onVideoComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            for (RewardVideoListener adapterListener : listeners) {
                adapterListener.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
