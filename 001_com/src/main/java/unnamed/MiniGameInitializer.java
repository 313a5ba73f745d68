package unnamed;

import android.app.Application;

import com.bytedance.pangrowthsdk.minigame.init.MiniGameSDK;

/**
 * Starts the mini-game SDK once; later calls answer at once.
 */
public class MiniGameInitializer {

    public void init(Application application, AdInitListener listener) {
        boolean ok = MiniGameSDK.isInitialized() || MiniGameSDK.init(application);
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.success();
        } else {
            listener.onFail(AdErrorCodes.getError(100001));
        }
    }
}
