package com.torlebex.qmad.ui.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One floating bubble over an insert-page ad; it remembers being touched until the click that
 * followed is reported.
 */
public class BubbleImageView extends AppCompatImageView {
    private boolean touched;

    public BubbleImageView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouch(boolean touched) {
        this.touched = touched;
    }
}
