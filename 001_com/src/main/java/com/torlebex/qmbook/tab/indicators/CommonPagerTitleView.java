package com.torlebex.qmbook.tab.indicators;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A tab of a CommonNavigator. It learns its selection (onSelected / onDeselected) and the
 * progress of a swipe towards it (onEnter) or away from it (onLeave); subclasses draw the effect.
 */
public class CommonPagerTitleView extends FrameLayout {
    public int normalColor;
    public int selectedColor;
    /** Text sizes in sp used when a tab's entity leaves them 0. */
    public float defaultSelectedSize = 22f;
    public float defaultNormalSize = 18f;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void onSelected(int index, int totalCount) {
    }

    public void onDeselected(int index, int totalCount) {
    }

    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Sets the tab's content view, replacing the one before.
     */
    public void addSpecialView(View contentView, LayoutParams lp) {
        removeAllViews();
        if (contentView != null && contentView.getParent() == null) {
            addView(contentView, lp == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : lp);
        }
    }

    public int getNormalDefaultColor() {
        return Color.parseColor("#666666");
    }

    public int getSelectedDefaultColor() {
        return Color.parseColor("#222222");
    }

    public int getContentLeft() {
        return getLeft();
    }

    public int getContentTop() {
        return getTop();
    }

    public int getContentRight() {
        return getRight();
    }

    public int getContentBottom() {
        return getBottom();
    }
}
