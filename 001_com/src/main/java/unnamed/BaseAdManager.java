package unnamed;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Base of the ad networks' SDK initialisers: tells the waiting listener how the init went and
 * records how long it took.
 */
public abstract class BaseAdManager {

    public static void notifyInitSuccess(AdInitListener initListener) {
        if (initListener != null) {
            initListener.success();
        }
    }

    public static void notifyInitFail(AdInitListener initListener, AdError2 error) {
        if (initListener != null) {
            initListener.onFail(error);
        }
    }

    /**
     * @param startTime the SystemClock.elapsedRealtime() the init started at
     */
    public static void recordInitTime(String platform, long startTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        AdEventTracker.track("adsdk_init_cost", params);
    }
}
