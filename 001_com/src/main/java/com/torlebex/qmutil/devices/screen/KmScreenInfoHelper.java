/*
 * Turns a WindowInsetsCompat into a WindowInsetsEntity for one inset type (keyboard, navigation
 * bars or status bars) by picking a single edge and its size. Most methods probe the four edges in
 * a fixed order and keep the first nonzero one. If all four are zero, the last edge probed is
 * reported with size 0. The visibility-respecting status and navigation methods read only one edge
 * on API 30 and above. The KMScreenInfoUtil getters pass in the activity's root insets, or
 * WindowInsetsCompat.CONSUMED when there are none.
 */
package com.torlebex.qmutil.devices.screen;

import android.os.Build;
import android.view.Gravity;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

class KmScreenInfoHelper {

    public static WindowInsetsEntity keyboardCallback(WindowInsetsCompat windowInsetsCompat) {
        // getInsets gives zeros for a hidden keyboard, so a hidden keyboard falls through every
        // probe. Probe order is bottom, left, right, top. Example: bottom 840 gives BOTTOM, 840,
        // while all zero gives TOP, 0.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
        int gravity = Gravity.BOTTOM;
        int windowInset = insets.bottom;
        if (windowInset == 0) {
            gravity = Gravity.START;
            windowInset = insets.left;
        }

        if (windowInset == 0) {
            gravity = Gravity.END;
            windowInset = insets.right;
        }

        if (windowInset == 0) {
            gravity = Gravity.TOP;
            windowInset = insets.top;
        }

        WindowInsetsEntity WindowInsetsEntity = new WindowInsetsEntity();
        WindowInsetsEntity.gravity = gravity;
        WindowInsetsEntity.height = windowInset;
        return WindowInsetsEntity;
    }

    public static WindowInsetsEntity navigationBarCallback(WindowInsetsCompat windowInsetsCompat) {
        int windowInset;
        int gravity = Gravity.BOTTOM;
        WindowInsetsEntity WindowInsetsEntity = new WindowInsetsEntity();

        // On API 30 and above only the bottom edge counts, read without regard to visibility. Zero
        // or negative gives height 0 with gravity TOP, so a bar on a side edge reports 0 here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars());
            windowInset = insets.bottom;
            if (windowInset <= 0) {
                WindowInsetsEntity.gravity = Gravity.TOP;
                WindowInsetsEntity.height = 0;
            } else {
                WindowInsetsEntity.gravity = Gravity.BOTTOM;
                WindowInsetsEntity.height = windowInset;
            }
        } else {
            // Below API 30 the edges are probed bottom, left, right, top. Example: bottom 0, left
            // 126 gives START, 126.
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());

            windowInset = insets.bottom;
            if (windowInset == 0) {
                gravity = Gravity.START;
                windowInset = insets.left;
            }

            if (windowInset == 0) {
                gravity = Gravity.END;
                windowInset = insets.right;
            }

            if (windowInset == 0) {
                gravity = Gravity.TOP;
                windowInset = insets.top;
            }
            WindowInsetsEntity.gravity = gravity;
            WindowInsetsEntity.height = windowInset;
        }

        return WindowInsetsEntity;
    }

    public static WindowInsetsEntity navigationBarCallbackIgnoringVisibility(WindowInsetsCompat windowInsetsCompat) {
        // This uses the same probe order as the pre-API-30 branch above, but sizes are kept even
        // while the bars are hidden.
        Insets insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars());
        int gravity = Gravity.BOTTOM;

        int windowInset = insets.bottom;
        if (windowInset == 0) {
            gravity = Gravity.START;
            windowInset = insets.left;
        }

        if (windowInset == 0) {
            gravity = Gravity.END;
            windowInset = insets.right;
        }

        if (windowInset == 0) {
            gravity = Gravity.TOP;
            windowInset = insets.top;
        }
        WindowInsetsEntity WindowInsetsEntity = new WindowInsetsEntity();
        WindowInsetsEntity.gravity = gravity;
        WindowInsetsEntity.height = windowInset;
        return WindowInsetsEntity;
    }

    public static WindowInsetsEntity statusBarHeightCallback(WindowInsetsCompat windowInsetsCompat) {
        int windowInset;
        int gravity = Gravity.TOP;
        WindowInsetsEntity WindowInsetsEntity = new WindowInsetsEntity();

        // On API 30 and above only the top edge counts, read without regard to visibility. Zero or
        // negative gives height 0 with gravity BOTTOM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 30 android R
            Insets insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars());
            windowInset = insets.top;
            if (windowInset <= 0) {
                WindowInsetsEntity.gravity = Gravity.BOTTOM;
                WindowInsetsEntity.height = 0;
            } else {
                WindowInsetsEntity.gravity = Gravity.TOP;
                WindowInsetsEntity.height = windowInset;
            }
        } else {
            // Below API 30 the edges are probed top, right, left, bottom, so right is checked
            // before left, unlike the navigation bar. Example: top 0, right 0, left 63 gives
            // START, 63, and all zero gives BOTTOM, 0.
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());

            windowInset = insets.top;
            if (windowInset == 0) {
                gravity = Gravity.END;
                windowInset = insets.right;
            }

            if (windowInset == 0) {
                gravity = Gravity.START;
                windowInset = insets.left;
            }

            if (windowInset == 0) {
                gravity = Gravity.BOTTOM;
                windowInset = insets.bottom;
            }

            WindowInsetsEntity.gravity = gravity;
            WindowInsetsEntity.height = windowInset;
        }

        return WindowInsetsEntity;
    }

    public static WindowInsetsEntity statusBarHeightCallbackIgnoringVisibility(WindowInsetsCompat windowInsetsCompat) {
        // This uses the pre-API-30 status bar probe order on sizes kept while the status bars are
        // hidden.
        Insets insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars());
        int gravity = Gravity.TOP;
        int windowInset = insets.top;
        if (windowInset == 0) {
            gravity = Gravity.END;
            windowInset = insets.right;
        }

        if (windowInset == 0) {
            gravity = Gravity.START;
            windowInset = insets.left;
        }

        if (windowInset == 0) {
            gravity = Gravity.BOTTOM;
            windowInset = insets.bottom;
        }
        WindowInsetsEntity WindowInsetsEntity = new WindowInsetsEntity();
        WindowInsetsEntity.gravity = gravity;
        WindowInsetsEntity.height = windowInset;
        return WindowInsetsEntity;
    }
}
