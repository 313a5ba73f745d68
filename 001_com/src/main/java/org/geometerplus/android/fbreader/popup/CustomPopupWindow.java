package org.geometerplus.android.fbreader.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

/**
 * The window of a popup panel: a layer added to the reading screen's root, at the bottom (or
 * filling it, for the menu with its top and bottom bars), hidden until shown.
 */
public class CustomPopupWindow extends FrameLayout {
    public enum Location {
        Bottom, BottomTopMenu, Floating
    }

    private final FBReader activity;

    public CustomPopupWindow(FBReader activity, RelativeLayout root, Location location) {
        super(activity);
        this.activity = activity;
        setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = location == Location.Bottom
                ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (location == Location.Bottom) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        root.addView(this, params);
    }

    public FBReader getActivity() {
        return activity;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
