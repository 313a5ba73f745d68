/*
 * Passes each window-insets dispatch on a view to a Callback as separate per-bar results. When the
 * system applies insets, it asks KMScreenInfoUtil for the status bar, navigation bar, keyboard and
 * cutout values of the stored activity's decor view. It hands each value to the matching Callback
 * method, then lets the view apply the insets itself.
 * KMScreenInfoUtil.setApplyWindowInsetsListener creates one instance per decor view, keeps it in a
 * view tag and replaces its activity and callback on later calls.
 */
package com.torlebex.qmutil.devices.screen;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class ApplyWindowInsetsListener implements View.OnApplyWindowInsetsListener {


    /**
     * Supplies the decor view whose root insets are read for every reported value.
     */
    private FragmentActivity activity;

    private Callback callback;

    private void displayCutout() {
        // Each step checks both fields, so a listener lacking either one reports nothing. The list
        // is empty when there is no cutout or no root insets yet.
        if (callback != null && activity != null) {
            List<Rect> rectList = KMScreenInfoUtil.getDisplayCutout(activity);
            callback.displayCutout(rectList);
        }
    }

    private void keyboradCallback() {
        if (callback != null && activity != null) {
            WindowInsetsEntity windowInsets = KMScreenInfoUtil.getKeyboardHeight(activity);
            callback.keyboardCallback(windowInsets.height, windowInsets.gravity);
        }
    }

    private void navigationBarCallback() {
        if (callback != null && activity != null) {
            WindowInsetsEntity windowInsets = KMScreenInfoUtil.getNavigationBarHeight(activity);
            callback.navigationBarCallback(windowInsets.height, windowInsets.gravity);
        }
    }

    private void navigationBarCallbackIgnoringVisibility() {
        if (callback != null && activity != null) {
            WindowInsetsEntity windowInsets = KMScreenInfoUtil.getNavigationBarHeightIgnoringVisibility(activity);
            callback.navigationBarCallbackIgnoringVisibility(windowInsets.height, windowInsets.gravity);
        }
    }

    private void statusBarHeightCallback() {
        if (callback != null && activity != null) {
            WindowInsetsEntity windowInsets = KMScreenInfoUtil.getStatusBarHeight(activity);
            callback.statusBarCallback(windowInsets.height, windowInsets.gravity);
        }
    }

    private void statusBarHeightCallbackignoringVisibility() {
        if (callback != null && activity != null) {
            WindowInsetsEntity windowInsets = KMScreenInfoUtil.getStatusBarHeightIgnoringVisibility(activity);
            callback.statusBarCallbackIgnoringVisibility(windowInsets.height, windowInsets.gravity);
        }
    }


    /**
     * Called when a new {@link android.view.WindowInsets} is about to be applied to the view.
     */
    @Override
    @NonNull
    public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
        // The steps run in a fixed order on each dispatch: status bar, status bar ignoring
        // visibility, navigation bar, navigation bar ignoring visibility, keyboard, cutout. Each
        // step reads the decor view's current root insets, not the insets argument.
        statusBarHeightCallback();
        statusBarHeightCallbackignoringVisibility();
        navigationBarCallback();
        navigationBarCallbackIgnoringVisibility();
        keyboradCallback();
        displayCutout();
        ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // The view's own inset handling is applied, and its result is returned.
        return v.onApplyWindowInsets(insets);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * Subclasses must implement statusBarCallback. Every other method does nothing by default, so
     * a subclass sees only the results it overrides. Gravity is an android.view.Gravity edge
     * constant and height is the inset on that edge.
     */
    public static abstract class Callback {


        public abstract void statusBarCallback(int height, int gravity);

        public void statusBarCallbackIgnoringVisibility(int height, int gravity) {
        }

        public void navigationBarCallback(int height, int gravity) {
        }

        public void navigationBarCallbackIgnoringVisibility(int height, int gravity) {
        }

        public void displayCutout(List<Rect> rects) {
        }

        public void keyboardCallback(int height, int gravity) {
        }
    }

    @Target(value = {ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntDef {
        int[] value() default {};
    }


}
