package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the catalog drawer (chapters, bookmarks).
 */
public class CatalogViewPager extends ViewPager {
    public CatalogViewPager(Context context) {
        super(context);
    }

    public CatalogViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
