package com.torlebex.qmsdk.app.nightmodel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A see-through dark layer laid over a window in night mode; it takes no touches.
 */
public class KMNightShadowFrameLayout extends FrameLayout {

    public KMNightShadowFrameLayout(Context context) {
        this(context, null);
    }

    public KMNightShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        setClickable(false);
        setFocusable(false);
    }
}
