package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the mini-game centre: where it was opened from, and the play time credited.
 */
public class MiniGameTracker {
    private static volatile String from = "";

    public static void setFrom(String source) {
        from = source == null ? "" : source;
    }

    public static String getFrom() {
        return from;
    }

    public static void recordPlayDuration(int durationInSeconds) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("duration", String.valueOf(durationInSeconds));
        AdEventTracker.track("minigame_#_#_duration", params);
    }
}
