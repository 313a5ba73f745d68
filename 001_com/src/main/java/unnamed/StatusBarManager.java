package unnamed;

import android.view.View;

/**
 * Sets the status bar's icon colour for a window: light icons at night, dark icons by day.
 */
public class StatusBarManager {
    private static final StatusBarManager INSTANCE = new StatusBarManager();

    public static StatusBarManager getInstance() {
        return INSTANCE;
    }

    public void setStatusBarMode(View decorView, boolean nightMode) {
        if (decorView == null) {
            return;
        }
        int vis = decorView.getSystemUiVisibility();
        if (nightMode) {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
