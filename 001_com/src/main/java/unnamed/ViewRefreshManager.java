package unnamed;

import android.view.View;

/**
 * Redraws a view after its theme changed.
 */
public class ViewRefreshManager {
    private static final ViewRefreshManager INSTANCE = new ViewRefreshManager();

    public static ViewRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh(View view) {
        if (view != null) {
            view.invalidate();
            view.requestLayout();
        }
    }
}
