package com.torlebex.qmres.loading;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * One full-screen spinner over an activity while a request runs; it takes the touches meant for
 * the page below.
 */
public class LoadingViewManager {
    private static WeakReference<View> loadingView;

    public static void addLoadingView(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        removeLoadingView();
        Activity activity = (Activity) context;
        FrameLayout cover = new FrameLayout(activity);
        cover.setClickable(true);
        cover.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(cover,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new WeakReference<View>(cover);
    }

    public static boolean hasLoadingView() {
        View view = loadingView == null ? null : loadingView.get();
        return view != null && view.getParent() != null;
    }

    public static void removeLoadingView() {
        View view = loadingView == null ? null : loadingView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        loadingView = null;
    }
}
