package com.torlebex.qmbook.tab.indicators;

import android.content.Context;

/**
 * Gives a CommonNavigator its tabs; notifyDataSetChanged rebuilds them.
 */
public abstract class CommonNavigatorAdapter {
    private CommonNavigator navigator;

    public abstract int getCount();

    public abstract CommonPagerTitleView getTitleView(Context context, int index);

    /**
     * Colour of the line under the selected tab; 0 draws none.
     */
    public int getIndicatorColor() {
        return 0;
    }

    final void attach(CommonNavigator navigator) {
        this.navigator = navigator;
    }

    public final void notifyDataSetChanged() {
        if (navigator != null) {
            navigator.notifyDataSetChanged();
        }
    }
}
