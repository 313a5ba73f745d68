package com.torlebex.qmres;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** Sets how long a ViewPager takes to switch pages (its scroller, through reflection). */
public final class ViewPagerUtils {

    private ViewPagerUtils() {
    }

    public static void initSwitchTime(Context context, ViewPager viewPager, final int durationMs) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }
            });
        } catch (Exception ignored) {
            // the pager keeps its own duration
        }
    }
}
