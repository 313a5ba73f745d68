package com.torlebex.newreader.selection.ui;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that scrolls inside its own height and tells a listener when it scrolled.
 */
public class ScrollTextView extends AppCompatTextView {
    private OnScrollListener scrollListener;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        if (scrollListener != null && vert != oldVert) {
            scrollListener.onScroll(vert, oldVert);
        }
    }

    public interface OnScrollListener {
        void onScroll(int vert, int oldVert);
    }
}
