/*
 * Holds dialog content in a frame whose size is clamped. The maximum width and height are derived
 * from the window or screen size and capped by fixed dimensions. The minimums default to set
 * dimensions. The setMinimum overrides raise the maximum whenever it would fall below the minimum,
 * and onConfigurationChanged recomputes all four bounds and relayouts after a configuration
 * change.
 */
package com.torlebex.qmres.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.torlebex.qmres.MaxWidthOrHeightLayout;
import com.torlebex.qmres.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * 限制大小的FrameLayout
 */
public class DialogLimitFrameLayout extends MaxWidthOrHeightLayout {
    public DialogLimitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //默认设置最小的默认高度
        if (getMinimumHeight() == 0) {
            setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp_124));
        }
        //默认最小宽度
        if (getMinimumWidth() == 0) {
            setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_256));
        }
    }

    @Override
    public float getDefaultMaxHeight() {
        int screenHeight;
        if (getContext() instanceof Activity) {
            // An Activity context uses its window height; any other context falls back to the
            // screen height.
            screenHeight = KMScreenUtil.getPhoneWindowHeightPx((Activity) getContext());
        } else {
            screenHeight = KMScreenUtil.getScreenHeight(getContext());
        }
        // Example: a 2000px-tall window gives 1500px, unless dp_600 plus dp_60 in pixels is
        // smaller.
        return Math.min(screenHeight * 3 / 4F, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_600) + getContext().getResources().getDimensionPixelOffset(R.dimen.dp_60));
    }

    @Override
    public float getDefaultMaxWidth() {
        int screenWidth;
        if (getContext() instanceof Activity) {
            screenWidth = KMScreenUtil.getPhoneWindowWidthPx((Activity) getContext());
        } else {
            screenWidth = KMScreenUtil.getScreenWidth(getContext());
        }
        // Example: a 1000px-wide window gives 800px, unless dp_346 in pixels is smaller.
        return Math.min(screenWidth * 0.8F, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_346));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setMaxWidth(getDefaultMaxWidth());
        setMaxHeight(getDefaultMaxHeight());
        // Re-applying the current minimums runs the overrides below, which lift a freshly computed
        // maximum back up if it fell under the minimum.
        setMinimumHeight(getMinimumHeight());
        setMinimumWidth(getMinimumWidth());
        requestLayout();
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        // Example: max 200 and min 248 makes max 248, so the maximum never ends below the minimum.
        if (getMaxHeight() < minHeight) {
            setMaxHeight(minHeight);
        }
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        if (getMaxWidth() < minWidth) {
            setMaxWidth(minWidth);
        }
    }

}
