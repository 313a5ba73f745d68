package unnamed;

import android.app.Activity;

import java.util.HashMap;

/**
 * Plays a reward video for a position. The networks that serve reward videos are stand-ins in
 * this build and the in-house SDK has none, so the request ends with no fill.
 */
public class RewardVideoHelper {
    public static final String NO_FILL_MESSAGE = "暂无可观看的视频，请稍后再试";

    public static void startReward(Activity activity, RewardCallback callback, AdPosition position, HashMap<String, String> params) {
        if (callback == null) {
            return;
        }
        AdEventTracker.reportEvent("requestfail", (AdSlot) null, String.valueOf(AdErrorCodes.NO_FILL));
        callback.onError(AdErrorCodes.NO_FILL, NO_FILL_MESSAGE);
    }
}
