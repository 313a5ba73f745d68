package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the clicks on the reader's bottom ad while it is shown. A click that starts a new visit
 * resets the count; when the ad goes, the event named by the caller is recorded with the count.
 */
public class AdClickTracker {
    private static final AdClickTracker INSTANCE = new AdClickTracker();

    private int clickCount;

    public static AdClickTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void recordClick() {
        clickCount++;
    }

    public synchronized void resetClickState() {
        clickCount = 0;
    }

    public synchronized void sendEvent(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("clicks", clickCount);
        AdEventTracker.track(name, params);
        clickCount = 0;
    }
}
