package com.torlebex.qmres;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that never grows past its maximum width and height (px); the maxima start at
 * getDefaultMaxWidth/getDefaultMaxHeight, which subclasses give.
 */
public class MaxWidthOrHeightLayout extends FrameLayout {
    private float maxWidth;
    private float maxHeight;

    public MaxWidthOrHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = getDefaultMaxWidth();
        maxHeight = getDefaultMaxHeight();
    }

    public float getDefaultMaxWidth() {
        return Float.MAX_VALUE;
    }

    public float getDefaultMaxHeight() {
        return Float.MAX_VALUE;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
    }

    private static int limit(int measureSpec, float max) {
        int size = MeasureSpec.getSize(measureSpec);
        if (max <= 0 || max >= Integer.MAX_VALUE || (MeasureSpec.getMode(measureSpec) != MeasureSpec.UNSPECIFIED && size <= max)) {
            return measureSpec;
        }
        return MeasureSpec.makeMeasureSpec((int) max, MeasureSpec.AT_MOST);
    }
}
