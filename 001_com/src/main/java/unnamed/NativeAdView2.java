/*
 * An AdView that also exposes the View used to display the ad.
 */
package unnamed;

import android.view.View;

public interface NativeAdView2 extends AdView {

    /**
     * 返回广告View用以展示
     */
    View getView();
}
