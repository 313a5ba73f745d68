package unnamed;

import android.view.ViewGroup;

/**
 * What a chain step decided: whether it stopped the chain, and the ad view it made (null: none).
 */
public class AdInterceptResult {
    public final boolean intercepted;
    public final ViewGroup adView;

    public AdInterceptResult(boolean intercepted, ViewGroup adView) {
        this.intercepted = intercepted;
        this.adView = adView;
    }
}
