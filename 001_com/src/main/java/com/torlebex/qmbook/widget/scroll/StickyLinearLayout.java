package com.torlebex.qmbook.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The part of the book store's title bar that stays on top (tabs and search box); the title bar
 * tints it as the page scrolls.
 */
public class StickyLinearLayout extends LinearLayout {

    public StickyLinearLayout(Context context) {
        super(context);
    }

    public StickyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
