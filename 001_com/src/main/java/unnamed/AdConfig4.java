package unnamed;

import com.torlebex.qmad.qmsdk.model.AdInit;

/**
 * The ad SDK's init values (AdInit from the cfg server) as the ad views and reporters read them:
 * bid price report switch and add-rate range, and the mobile-data video play limit.
 */
public class AdConfig4 {
    public static final int DEFAULT_MOBILE_VIDEO_LIMIT = 3;
    private static volatile AdInit adInit;

    public static void setAdInit(AdInit init) {
        adInit = init;
    }

    public static AdInit getAdInit() {
        return adInit;
    }

    public static String getBiddingPriceSwitch() {
        return adInit == null || adInit.getMultipleSwitch() == null ? "0" : adInit.getMultipleSwitch();
    }

    public static String getMinAddRate() {
        return adInit == null || adInit.getMultipleMin() == null ? "" : adInit.getMultipleMin();
    }

    public static String getMaxAddRate() {
        return adInit == null || adInit.getMultipleMax() == null ? "" : adInit.getMultipleMax();
    }

    /**
     * Videos that may auto-play on mobile data per day.
     */
    public static int getMobileVideoTotalLimit() {
        return adInit == null || adInit.getTotalPlayCount() <= 0 ? DEFAULT_MOBILE_VIDEO_LIMIT : adInit.getTotalPlayCount();
    }
}
