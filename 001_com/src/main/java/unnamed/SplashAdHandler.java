package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The splash loader's main-thread handler.
 */
public class SplashAdHandler extends Handler {
    public SplashAdHandler() {
        super(Looper.getMainLooper());
    }
}
