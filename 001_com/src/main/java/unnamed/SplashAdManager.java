package unnamed;

/**
 * Holds the host's splash listener and whether a splash is on screen. The host (the launcher)
 * sets its listener before it shows SplashAdFragmentNew; onSplashDismiss tells it through
 * SplashAdListener2.onAdFinished that the cold-start splash has ended.
 */
public class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    private SplashAdListener2 splashAdListener;
    private volatile boolean splashShowing;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public SplashAdListener2 getSplashAdListener() {
        return splashAdListener;
    }

    public void setSplashAdListener(SplashAdListener2 splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    public boolean isSplashShowing() {
        return splashShowing;
    }

    public void setSplashShowing(boolean splashShowing) {
        this.splashShowing = splashShowing;
    }

    public void onSplashDismiss() {
        splashShowing = false;
        SplashAdListener2 listener = splashAdListener;
        if (listener != null) {
            listener.onAdFinished();
        }
    }
}
