/*
 * Fans ad exposure, click and show events out to every listener in a list, starting with one
 * listener that SplashListenerFactory builds for the wrapped ad. Each event walks the list from
 * front to back.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听器集合类
 */
public class AdListenerGroup implements AdEventListener {
    /**
     * 原始广告对象
     */
    public AdWrapper adData;

    /**
     * 广告自身监听器
     */
    public List<AdEventListener> listeners;

    public AdListenerGroup(AdWrapper adwrapper) {
        listeners = new ArrayList<>();
        adData = adwrapper;
        listeners.add(SplashListenerFactory.createListener(adData));
    }

    @Override
    public void onADExposed() {
        // An exception from one listener ends the loop, so the listeners after it miss that event;
        // the exception is only logged.
        try {
            for (AdEventListener listener : listeners) {
                listener.onADExposed();
            }
        } catch (Exception e) {
            AdUtil.logException(e);
        }
    }

    @Override
    public void onAdClick(View adView, String clickUrl) {
        try {
            for (AdEventListener listener : listeners) {
                listener.onAdClick(adView, clickUrl);
            }
        } catch (Exception e) {
            AdUtil.logException(e);
        }
    }

    @Override
    public void show(View adView) {
        try {
            for (AdEventListener listener : listeners) {
                listener.show(adView);
            }
        } catch (Exception e) {
            AdUtil.logException(e);
        }
    }

    /**
     * 添加到列表首位，先于已有监听器回调
     *
     * @param l 为null时忽略
     */

    public void addListener(AdEventListener l) {
        if (l != null) {
            // Inserting at index 0 makes the newest listener run first: adding A and then B gives
            // the order B, A, then the factory listener.
            listeners.add(0, l);
        }

    }

}
