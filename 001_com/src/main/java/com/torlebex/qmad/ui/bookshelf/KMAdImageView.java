package com.torlebex.qmad.ui.bookshelf;

import android.content.Context;
import android.util.AttributeSet;

import com.torlebex.qmres.imageview.KMImageView;

/**
 * The cover image of the bookshelf ad item.
 */
public class KMAdImageView extends KMImageView {

    public KMAdImageView(Context context) {
        super(context);
    }

    public KMAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMAdImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
