/*
 * Image view that treats every ACTION_UP as a click: it calls performClick and consumes the event.
 * Every other action goes to the parent class, so the parent's own handling of the release never
 * runs.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torlebex.qmres.imageview.KMBookShadowImageView;

public class BookStoreShadowImageView extends KMBookShadowImageView {

    public BookStoreShadowImageView(Context context) {
        super(context);
    }

    public BookStoreShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookStoreShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
