package com.torlebex.qmutil.devices.screen;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Static helpers that read or toggle the system bars and the keyboard of a FragmentActivity's
 * window through the AndroidX insets APIs.
 */
public class KMScreenInfoUtil {


    /**
     * Gets the bounding rects of the display cutout, or an empty list if there is none.
     *
     * @param activity The activity.
     * @return the display cutout rects
     */
    public static List<Rect> getDisplayCutout(@NonNull FragmentActivity activity) {
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // Root insets are null while the decor view is not attached to a window. That case and a
        // screen without a cutout both return a new, empty list.
        if (windowInsetsCompat != null && windowInsetsCompat.getDisplayCutout() != null) {
            return windowInsetsCompat.getDisplayCutout().getBoundingRects();
        }
        return new ArrayList<>();
    }

    /**
     * Gets the keyboard height.
     *
     * @param activity The activity.
     * @return the keyboard height
     */

    public static WindowInsetsEntity getKeyboardHeight(@NonNull FragmentActivity activity) {
        // Uses the same edge-picking rules as KmScreenInfoHelper.keyboardCallback, so a hidden
        // keyboard reports height 0 with gravity TOP. Null root insets (no window yet) count as
        // no insets here and in the getters below.
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return KmScreenInfoHelper.keyboardCallback(windowInsetsCompat != null ? windowInsetsCompat : WindowInsetsCompat.CONSUMED);
    }

    /**
     * Gets the navigation bar height.
     *
     * @param activity The activity.
     * @return the navigation bar height
     */
    public static WindowInsetsEntity getNavigationBarHeight(@NonNull FragmentActivity activity) {
        // On Android R and later the helper measures the bar ignoring visibility. Earlier versions
        // use the currently visible inset.
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return KmScreenInfoHelper.navigationBarCallback(windowInsetsCompat != null ? windowInsetsCompat : WindowInsetsCompat.CONSUMED);

    }

    /**
     * Gets the navigation bar height Ignoring Visibility.
     * getInsets 成员意思为: 获取window insets透出区域，该方法需要传递insets类型，如果该insets类型被隐藏，则该方法返回的值为0。
     * getInsetsIgnoringVisibility 成员意思为: 获取window insets透出区域，该方法需要传递insets类型，该方法有别于getInsets(),
     * 无论insets是否隐藏，该方法始终返回insets的未隐藏时的高度。
     *
     * @param activity The activity.
     * @return the navigation bar height
     */
    public static WindowInsetsEntity getNavigationBarHeightIgnoringVisibility(@NonNull FragmentActivity activity) {
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return KmScreenInfoHelper.navigationBarCallbackIgnoringVisibility(windowInsetsCompat != null ? windowInsetsCompat : WindowInsetsCompat.CONSUMED);

    }

    /**
     * Gets the status bar height.
     *
     * @param activity The activity.
     * @return the status bar height
     */
    public static WindowInsetsEntity getStatusBarHeight(@NonNull FragmentActivity activity) {
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return KmScreenInfoHelper.statusBarHeightCallback(windowInsetsCompat != null ? windowInsetsCompat : WindowInsetsCompat.CONSUMED);

    }

    /**
     * Gets the status bar height.
     * With Ignoring Visibility.
     *
     * @param activity The activity.
     * @return the status bar height
     */
    public static WindowInsetsEntity getStatusBarHeightIgnoringVisibility(@NonNull FragmentActivity activity) {
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return KmScreenInfoHelper.statusBarHeightCallbackIgnoringVisibility(windowInsetsCompat != null ? windowInsetsCompat : WindowInsetsCompat.CONSUMED);
    }


    /**
     * Hides the input method.
     *
     * @param activity The activity.
     */
    public static void hideKeyboard(@NonNull FragmentActivity activity) {
        // The controller is taken from the content view, as in the other show and hide methods.
        // When none is returned, the call does nothing.
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
        if (null != windowInsetsControllerCompat) {
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.ime());
        }
    }

    /**
     * Hides the navigation.
     *
     * @param activity The activity.
     */
    public static void hideNavigation(@NonNull FragmentActivity activity) {
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
        if (null != windowInsetsControllerCompat) {
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /**
     * Hides the status bar.
     *
     * @param activity The activity.
     */
    public static void hideStatusBar(@NonNull FragmentActivity activity) {
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
        if (null != windowInsetsControllerCompat) {
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.statusBars());
        }
    }


    /**
     * Return whether keyboard is visible.
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isKeyboardVisible(@NonNull FragmentActivity activity) {

        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return windowInsetsCompat != null && windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Return whether navigationBar is visible.
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isNavigationBarVisible(@NonNull FragmentActivity activity) {

        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return windowInsetsCompat != null && windowInsetsCompat.isVisible(WindowInsetsCompat.Type.navigationBars());
    }

    /**
     * Return whether status bar is visible.
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isStatusBarVisible(@NonNull FragmentActivity activity) {

        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return windowInsetsCompat != null && windowInsetsCompat.isVisible(WindowInsetsCompat.Type.statusBars());
    }


    /**
     * 设置Window Inset 监听
     */
    public static void setApplyWindowInsetsListener(@NonNull FragmentActivity activity, ApplyWindowInsetsListener.Callback callback) {
        // The listener instance is cached in a tag on the decor view. Repeated calls reuse that
        // one listener and only replace its activity and callback, so the latest callback wins.
        View decorView = activity.getWindow().getDecorView();
        ApplyWindowInsetsListener ApplyWindowInsetsListener = (ApplyWindowInsetsListener) decorView.getTag(R.id.status_bar_insert);
        if (null == ApplyWindowInsetsListener) {
            ApplyWindowInsetsListener = new ApplyWindowInsetsListener();
            // This runs only on the first call and replaces any listener set on the decor view
            // elsewhere. Later calls do not reinstall it.
            decorView.setOnApplyWindowInsetsListener(ApplyWindowInsetsListener);
            decorView.setTag(R.id.status_bar_insert, ApplyWindowInsetsListener);
        }
        ApplyWindowInsetsListener.setActivity(activity);
        // Passing a null callback mutes dispatch without detaching the listener.
        ApplyWindowInsetsListener.setCallback(callback);
    }


    /**
     * Shows the input method.
     *
     * @param activity The activity.
     */
    public static void showKeyboard(@NonNull FragmentActivity activity) {
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
        if (null != windowInsetsControllerCompat) {
            windowInsetsControllerCompat.show(WindowInsetsCompat.Type.ime());
        }
    }

    /**
     * Shows the navigation.
     *
     * @param activity The activity.
     */
    public static void showNavigation(@NonNull FragmentActivity activity) {
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
        if (null != windowInsetsControllerCompat) {
            windowInsetsControllerCompat.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /**
     * Shows the status bar.
     *
     * @param activity The activity.
     */
    public static void showStatusBar(@NonNull FragmentActivity activity) {
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
        if (null != windowInsetsControllerCompat) {
            windowInsetsControllerCompat.show(WindowInsetsCompat.Type.statusBars());
        }
    }

}
