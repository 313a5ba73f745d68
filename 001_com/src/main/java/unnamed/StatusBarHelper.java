package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen: its height, its colour (drawn by a view of the screen under a
 * transparent bar) and whether its icons are dark (for light backgrounds) or light.
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The status bar height; the given view (the screen's status-bar stand-in) is not changed.
     */
    public static int getStatusBarHeight(Activity activity, View statusBarView) {
        return getStatusBarHeight(activity);
    }

    /**
     * Makes the bar transparent and lets statusBarView, sized to the bar, show the colour.
     */
    public static void setStatusBarColor(Activity activity, View statusBarView, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            if (params != null) {
                params.height = getStatusBarHeight(activity);
                statusBarView.setLayoutParams(params);
            }
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * @param darkIcons true for dark icons on a light bar
     */
    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarDarkText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }

    public static void updateStatusBar(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }
}
