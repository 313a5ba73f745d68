package com.torlebex.qmres.fastviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** ViewPager whose swiping between pages can be turned off (setScrollLeftRight(false)). */
public class FastViewPager extends ViewPager {
    private boolean scrollLeftRight = true;

    public FastViewPager(Context context) {
        super(context);
    }

    public FastViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollLeftRight(boolean scrollLeftRight) {
        this.scrollLeftRight = scrollLeftRight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollLeftRight && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollLeftRight && super.onTouchEvent(ev);
    }
}
