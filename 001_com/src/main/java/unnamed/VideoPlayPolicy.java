package unnamed;

/**
 * Whether ad videos may start by themselves: always on Wi-Fi, on mobile data only while the
 * user's mobile-video switch is on.
 */
public class VideoPlayPolicy {

    public static boolean isAutoPlayAllowed() {
        return NetworkUtils2.isWifiConnected() || AdConfig3.getInstance().getBridge().isMobileVideoSwitchOn();
    }
}
