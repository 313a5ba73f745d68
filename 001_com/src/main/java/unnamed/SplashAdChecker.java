package unnamed;

/**
 * Whether a splash ad may be requested: the splash position has a unit id and is not ad-free.
 */
public class SplashAdChecker {

    public static boolean canShowSplashAd() {
        String adUnitId = AdPosition.SPLASH_AD.getAdUnitId();
        if (adUnitId.isEmpty()) {
            return false;
        }
        return !AdSdkManager2.getAdFreeManager().isAdFree(adUnitId, "");
    }
}
