package com.torlebex.qmres.emoticons.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Comment text; emoji in it are the system's own glyphs. */
public class EmoticonsTextView extends AppCompatTextView {

    public EmoticonsTextView(Context context) {
        super(context);
    }

    public EmoticonsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
