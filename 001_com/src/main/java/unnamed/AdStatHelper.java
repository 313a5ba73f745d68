package unnamed;

/**
 * Events of the reader ad containers.
 */
public class AdStatHelper {

    public static void onVideoTipShown() {
        AdEventTracker.track("reader_mobilevideo_tip_show");
    }
}
