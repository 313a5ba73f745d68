package com.dalsavel.mobad.util;

import android.view.View;

public class FastClickUtil {

    /**
     * One timestamp shared by every caller of the no-argument overload, not kept per view.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A click within 500 ms of the last accepted click is rejected and does not move the
        // timestamp. A zero or negative gap, such as after the clock moves back, is accepted.
        if (0 < timeD && timeD < 500) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    public static boolean isFastDoubleClick(View v) {
        return isFastDoubleClick(v, 500);
    }

    public static boolean isFastDoubleClick(View v, long mInternalTime) {
        // Any exception, including a tag that is not a Long, is swallowed and reported as not a
        // double click.
        try {
            if (null == v){
                return isFastDoubleClick();
            }
            boolean isFastDoubleClick = false;
            // last click time is kept as a Long tag on the view
            Object object = v.getTag(v.hashCode());
            long lastTime = object != null ? (Long) object : 0L;
            long currentTime = System.currentTimeMillis();
            long timeD = currentTime - lastTime;
            if (0 < timeD && timeD < mInternalTime) {
                isFastDoubleClick = true;
            } else {
                isFastDoubleClick = false;
                v.setTag(v.hashCode(), currentTime);
            }
            return isFastDoubleClick;
        } catch (Exception e) {
        }
        return false;
    }
}
