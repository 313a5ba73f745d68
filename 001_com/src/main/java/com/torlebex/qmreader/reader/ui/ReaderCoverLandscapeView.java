/*
 * Landscape reader cover: it inflates the landscape cover layout into this view and then adjusts
 * the left padding according to the reader's status-bar option.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.torlebex.qmreader.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import unnamed.LayoutMetrics;

public class ReaderCoverLandscapeView extends BaseCoverView {
    public ReaderCoverLandscapeView(Context context) {
        super(context);
    }

    public ReaderCoverLandscapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderCoverLandscapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContentView() {
        // Inflating with this view as root attaches the layout and returns this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.reader_cover_landscape_layout, this);
        boolean shouldShowStatusBar = ((ZLAndroidLibrary) ZLibrary.Instance()).ShowStatusBarOption.getValue();
        int left = LayoutMetrics.getInsetRect().left;
        // With the status bar option on, the left padding keeps its value; with it off, the
        // padding becomes the left inset from LayoutMetrics, e.g. an inset of 40 gives 40. The
        // other paddings are unchanged.
        int top = shouldShowStatusBar ? getPaddingLeft() : left;
        setPadding(top, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        return view;
    }
}
