package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** Horizontal strip of tags or tabs, scrolled without a scroll bar. */
public class HotTagScrollView extends HorizontalScrollView {

    public HotTagScrollView(Context context) {
        this(context, null);
    }

    public HotTagScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTagScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
