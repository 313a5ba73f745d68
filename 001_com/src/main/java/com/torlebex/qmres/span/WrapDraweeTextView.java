package com.torlebex.qmres.span;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text carries DraweeSpan images (the user page's nickname line with its tags).
 */
public class WrapDraweeTextView extends AppCompatTextView {

    public WrapDraweeTextView(Context context) {
        super(context);
    }

    public WrapDraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapDraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
