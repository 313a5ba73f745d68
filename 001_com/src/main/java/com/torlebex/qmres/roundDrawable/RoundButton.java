package com.torlebex.qmres.roundDrawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button on a filled, fully rounded background.
 */
public class RoundButton extends AppCompatTextView {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFC107);
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
