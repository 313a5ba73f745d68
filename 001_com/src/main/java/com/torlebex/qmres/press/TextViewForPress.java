package com.torlebex.qmres.press;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text button that turns partly transparent while pressed (to its press alpha, 0.5 unless set). */
public class TextViewForPress extends AppCompatTextView {
    private float pressAlpha = 0.5f;

    public TextViewForPress(Context context) {
        super(context);
    }

    public TextViewForPress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? pressAlpha : 1f);
    }
}
