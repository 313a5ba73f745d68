package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.torlebex.qmad.ui.pendant.DiscountTagsContainer;

/**
 * Reports an ad's render ("adrender") once per ad shown in a layout: a layout that is drawn again
 * for the same ad reports nothing until it is released.
 */
public class AdRenderHelper {
    private final SparseArray<QmAd> renderedAds = new SparseArray<>();

    public void onRender(View view, QmAd ad, int layoutRes) {
        if (ad == null || renderedAds.get(layoutRes) == ad) {
            return;
        }
        renderedAds.put(layoutRes, ad);
        AdEventTracker.trackEvent("adrender", ad.getQmAdBaseSlot());
    }

    public void onRelease(View view, int layoutRes) {
        renderedAds.remove(layoutRes);
    }

    /** Shows the discount tags of the ad rendered in the layout (none for other ads). */
    public void renderTags(int layoutRes, DiscountTagsContainer container) {
        QmAd ad = renderedAds.get(layoutRes);
        container.setData(ad instanceof AdAppInfo ? ((AdAppInfo) ad).getDiscountTags() : null);
    }
}
