package org.geometerplus.android.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * A full-screen spinner over an activity while a long task runs.
 */
public final class UIUtil {
    private static WeakReference<View> loadingView;

    private UIUtil() {
    }

    public static void addLoadingView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        removeLoadingView();
        FrameLayout cover = new FrameLayout(activity);
        cover.setClickable(true);
        ProgressBar progressBar = new ProgressBar(activity);
        cover.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(cover,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new WeakReference<View>(cover);
    }

    public static void removeLoadingView() {
        View view = loadingView == null ? null : loadingView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        loadingView = null;
    }
}
