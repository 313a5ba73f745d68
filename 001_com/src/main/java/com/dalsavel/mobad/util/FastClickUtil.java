package com.dalsavel.mobad.util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class FastClickUtil {

    /**
     * One timestamp shared by every caller of the no-argument overload, not kept per view.
     */
    private static long lastClickTime;

    /**
     * Last accepted click time per view, held weakly so views can still be collected.
     */
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<View, Long>();

    public static boolean isFastDoubleClick() {
        boolean isFastDoubleClick = true;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A click within 500 ms of the last accepted click is rejected and does not move the
        // timestamp. A zero or negative gap, such as after the clock moves back, is accepted.
        if (0 < timeD && timeD < 500) {
            isFastDoubleClick = true;
        } else {
            isFastDoubleClick = false;
            lastClickTime = currentTime;
        }
        return isFastDoubleClick;
    }

    public static boolean isFastDoubleClick(View v) {
        return isFastDoubleClick(v, 500);
    }

    public static boolean isFastDoubleClick(View v, long mInternalTime) {
        // Any exception is swallowed and reported as not a double click.
        try {
            if (null == v){
                return isFastDoubleClick();
            }
            boolean isFastDoubleClick = false;
            // last click time is kept per view in a weak map
            Object object = lastClickTimes.get(v);
            long lastTime = object != null ? (Long) object : 0L;
            long currentTime = System.currentTimeMillis();
            long timeD = currentTime - lastTime;
            if (0 < timeD && timeD < mInternalTime) {
                isFastDoubleClick = true;
            } else {
                isFastDoubleClick = false;
                lastClickTimes.put(v, currentTime);
            }
            return isFastDoubleClick;
        } catch (Exception e) {
        }
        return false;
    }
}
