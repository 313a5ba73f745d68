package unnamed;

import android.view.View;

/**
 * Told when a view of a dialog or ad is tapped.
 */
public interface ViewClickCallback {

    void onViewClick(View view);
}
