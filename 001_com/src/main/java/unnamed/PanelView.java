/*
 * Contract for a panel that receives a LinearLayout, refreshes itself, and adjusts to landscape
 * and night mode.
 */
package unnamed;

import android.widget.LinearLayout;

public interface PanelView {
    void addView(LinearLayout linearLayout);

    void updateView();

    void fitLandScapeAndNight(boolean isLandscape, boolean isNightMode);
}
