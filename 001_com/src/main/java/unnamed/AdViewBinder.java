package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an ad view's parts to the ad's network: the views whose clicks open the ad and the creative
 * views whose exposure it counts; the network reports both to the listener.
 */
public final class AdViewBinder {

    private AdViewBinder() {
    }

    public static void bindViews(AdWrapper adResponse, ViewGroup container, List<View> clickViews,
                                 List<View> creativeViews, AdEventListener listener) {
        if (adResponse != null && adResponse.getQMAd() instanceof AdAppInfo) {
            ((AdAppInfo) adResponse.getQMAd()).registerViewForInteraction(container, clickViews,
                    creativeViews == null ? new ArrayList<View>() : creativeViews, listener);
        }
    }
}
