package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.torlebex.qmad.base.ExpressBaseAdView;

/**
 * Drives the ad views inside one reader page's ad group: resumes and pauses them with the page,
 * selects them while the page is in view, and turns their clicks on or off.
 */
public class AdViewPresenter {
    private final FragmentActivity activity;
    private ViewGroup adViewGroup;
    private int mode;

    public AdViewPresenter(FragmentActivity activity, ViewGroup adViewGroup) {
        this.activity = activity;
        this.adViewGroup = adViewGroup;
    }

    public void resume() {
        for (ExpressBaseAdView adView : adViews()) {
            adView.onAdResume();
        }
    }

    public void pause() {
        for (ExpressBaseAdView adView : adViews()) {
            adView.onAdPause();
        }
    }

    public void setClickable(boolean clickable) {
        if (adViewGroup != null) {
            adViewGroup.setClickable(clickable);
            adViewGroup.setEnabled(clickable);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void onActive() {
        for (ExpressBaseAdView adView : adViews()) {
            adView.setSelected(true);
        }
    }

    public void onInactive() {
        for (ExpressBaseAdView adView : adViews()) {
            adView.setSelected(false);
        }
    }

    public void destroy() {
        for (ExpressBaseAdView adView : adViews()) {
            adView.release();
        }
        if (adViewGroup != null) {
            adViewGroup.removeAllViews();
            adViewGroup = null;
        }
    }

    private java.util.List<ExpressBaseAdView> adViews() {
        java.util.List<ExpressBaseAdView> views = new java.util.ArrayList<>();
        collect(adViewGroup, views);
        return views;
    }

    private static void collect(View view, java.util.List<ExpressBaseAdView> views) {
        if (view instanceof ExpressBaseAdView) {
            views.add((ExpressBaseAdView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }
}
