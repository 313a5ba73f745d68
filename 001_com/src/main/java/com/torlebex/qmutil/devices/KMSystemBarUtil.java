package com.torlebex.qmutil.devices;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * System bars of a screen: hides them for full-screen reading and tells listeners where the
 * navigation bar is.
 */
public final class KMSystemBarUtil {
    private KMSystemBarUtil() {
    }

    /**
     * Hides the status and navigation bars; they come back for a while on a swipe from the edge.
     */
    public static void hideSystemUI(Window window, Activity activity) {
        if (window == null || activity == null || activity.isFinishing()) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public interface OnNavigationStateListener {
        /**
         * @param isShowing whether the navigation bar shows
         * @param rect      the bar's insets (left, top, right, bottom)
         */
        void onNavigationBarState(WindowInsets insets, boolean isShowing, Rect rect);
    }
}
