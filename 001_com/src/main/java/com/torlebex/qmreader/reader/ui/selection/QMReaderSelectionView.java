package com.torlebex.qmreader.reader.ui.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The row of the long-press menu's buttons; refresh shows the dividers only between the buttons
 * that are visible.
 */
public class QMReaderSelectionView extends LinearLayout {
    public QMReaderSelectionView(Context context) {
        super(context);
    }

    public QMReaderSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                visible++;
            }
        }
        setVisibility(visible == 0 ? GONE : VISIBLE);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            requestLayout();
        }
    }
}
