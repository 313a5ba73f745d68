/*
 * Fans every splash-ad callback out to a list of listeners. The constructor seeds the list with
 * the listener that SplashListenerFactory builds for the ad data. External listeners added later
 * go to the front, so each callback reaches them, newest first, before the factory listener.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CompositeSplashAdListener implements SplashAdListener3 {
    public List<SplashAdListener3> listeners;
    public AdWrapper adData;

    public CompositeSplashAdListener(AdWrapper qmAdData) {
        listeners = new ArrayList<>();
        adData = qmAdData;
        //初始化
        listeners.add(SplashListenerFactory.createListener(qmAdData));
    }

    @Override
    public void onAdLoaded() {
        for (SplashAdListener3 listener : listeners) {
            listener.onAdLoaded();
        }
    }

    /**
     * 广告失败
     */
    @Override
    public void onAdFailed(@NonNull AdError2 qmAdError) {
        // Only this callback catches exceptions. A throwing listener stops the loop for those
        // after it, but the error is printed instead of propagating; the other callbacks let
        // exceptions escape to the caller.
        try {
            for (SplashAdListener3 listener : listeners) {
                listener.onAdFailed(qmAdError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdExposed(View view) {
        for (SplashAdListener3 listener : listeners) {
            listener.onAdExposed(view);
        }
    }

    /**
     * 广告倒计时
     */
    @Override
    public void onAdTick() {
        for (SplashAdListener3 listener : listeners) {
            listener.onAdTick();
        }
    }

    /**
     * 广告点击
     */
    @Override
    public void onAdClicked(View view, String... positionInfo) {
        for (SplashAdListener3 listener : listeners) {
            listener.onAdClicked(view, positionInfo);
        }
    }

    @Override
    public void onAdDismiss() {
        for (SplashAdListener3 listener : listeners) {
            listener.onAdDismiss();
        }

    }

    @Override
    public void onAdShow() {
        for (SplashAdListener3 listener : listeners) {
            listener.onAdShow();
        }

    }

    /**
     * 广告跳过
     */
    @Override
    public void onAdSkip() {
        for (SplashAdListener3 listener : listeners) {
            listener.onAdSkip();
        }
    }

    /**
     * 注册外部的广告监听，插入到列表首位
     */
    public void addListener(SplashAdListener3 qmSplashAdListener) {
        // Null is ignored, while the same listener added twice is notified twice.
        if (qmSplashAdListener != null) {
            listeners.add(0, qmSplashAdListener);
        }
    }
}
