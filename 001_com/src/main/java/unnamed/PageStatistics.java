package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics of the game centre: reports each opening with its tab and source.
 */
public class PageStatistics {

    public static void onPageStart(int tabType, String sourceFrom) {
        Map<String, String> params = new HashMap<>();
        params.put("tab_type", String.valueOf(tabType));
        params.put("from", sourceFrom == null ? "" : sourceFrom);
        AdEventTracker.track("gamecenter_#_#_open", params);
    }
}
