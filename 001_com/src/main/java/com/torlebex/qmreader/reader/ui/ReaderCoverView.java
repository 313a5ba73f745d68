/*
 * Default reader cover: it gives BaseCoverView its content by inflating reader_cover_layout
 * directly into this view, with no padding changes.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.torlebex.qmreader.R;

public class ReaderCoverView extends BaseCoverView {
    public ReaderCoverView(Context context) {
        super(context);
    }

    public ReaderCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContentView() {
        // Attaches the layout to this view and returns this view, not the layout's own root.
        return LayoutInflater.from(getContext()).inflate(R.layout.reader_cover_layout, this);
    }
}
