package com.torlebex.qmreader.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public final class AspectRatioFrameLayout extends FrameLayout {
    /**
     * Resize modes for {@link AspectRatioFrameLayout}.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResizeMode {
    }

    /**
     * Either the width or height is decreased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIT = 0;
    /**
     * The width is fixed and the height is increased or decreased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    /**
     * The height is fixed and the width is increased or decreased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    /**
     * The specified aspect ratio is ignored.
     */
    public static final int RESIZE_MODE_FILL = 3;
    /**
     * Either the width or height is increased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_ZOOM = 4;
    /**
     * Relative tolerance of 1%: a ratio within 1% of the target is left as measured.
     */
    public static final float EPSILON = 0.01f;
    public final AspectRatioUpdater updater;
    public float aspectRatio;
    @Nullable
    public AspectRatioListener listener;
    public int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context
                    .getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);
            try {
                // Falls back to RESIZE_MODE_FIT when the attribute is absent. The TypedArray is
                // recycled even if reading it throws.
                resizeMode = a.getInt(R.styleable.AspectRatioFrameLayout_resize_mode, RESIZE_MODE_FIT);
            } finally {
                a.recycle();
            }
        }
        updater = new AspectRatioUpdater();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0 or less, which is also the initial value, means no target. The size from
        // the normal measure pass is kept and the listener is not called.
        if (aspectRatio <= 0) {
            return;
        }

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        float viewAspectRatio = (float) newWidth / newHeight;
        // Worked example: a 1080x1920 measure with a 16:9 target gives a view ratio of 0.5625 and
        // a deformation of 1.778 / 0.5625 - 1 = 2.16. A measured height of 0 makes the view ratio
        // infinite and the deformation -1.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= EPSILON) {
            // We're within the allowed tolerance.
            updater.update(aspectRatio, viewAspectRatio, false);
            return;
        }

        switch (resizeMode) {
            case RESIZE_MODE_FIT:
                // Positive deformation means the target is wider than the view. FIT then shrinks
                // the height, for example 1080 / 1.778 = 607. Otherwise it shrinks the width.
                if (aspectDeformation > 0) {
                    newHeight = (int) (newWidth / aspectRatio);
                } else {
                    newWidth = (int) (newHeight * aspectRatio);
                }
                break;
            case RESIZE_MODE_FIXED_WIDTH:
                newHeight = (int) (newWidth / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                newWidth = (int) (newHeight * aspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                // ZOOM grows instead of shrinking. In the 1080x1920 example the width becomes 1920
                // * 1.778 = 3413, which is wider than the measured space.
                if (aspectDeformation > 0) {
                    newWidth = (int) (newHeight * aspectRatio);
                } else {
                    newHeight = (int) (newWidth / aspectRatio);
                }
                break;
            case RESIZE_MODE_FILL:
            default:
                break;
        }

        // FILL also reaches this point, so it reports a mismatch and remeasures with the unchanged
        // size.
        updater.update(aspectRatio, viewAspectRatio, true);
        // Second pass with EXACTLY specs, so the children are measured at the corrected size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Sets the aspect ratio that this layout should attempt to satisfy.
     *
     * @param widthHeightRatio The width to height ratio.
     */
    public void setAspectRatio(float widthHeightRatio) {
        // Exact float comparison. A layout is requested only when the value actually changes.
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Gets the current resize mode.
     */
    @ResizeMode
    public int getResizeMode() {
        return resizeMode;
    }

    /**
     * Sets the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(@ResizeMode int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    /**
     * Sets the {@link AspectRatioListener}.
     */
    public void setAspectRatioListener(@Nullable AspectRatioListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the aspect ratios after a measure pass.
     */
    public interface AspectRatioListener {
        /**
         * Called after a measure pass with the target aspect ratio and the view's natural aspect ratio.
         *
         * @param targetAspectRatio The aspect ratio being targeted.
         * @param naturalAspectRatio The view's natural aspect ratio.
         * @param aspectRatioMismatch True if the aspect ratios differ by more than the allowed tolerance.
         *     False otherwise.
         */
        void onAspectRatioChanged(
                float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);
    }

    /**
     * Defers the listener call out of the measure pass. Several updates before the posted run are
     * coalesced into one post, and the listener receives only the latest values.
     */
    public final class AspectRatioUpdater implements Runnable {

        public boolean pending;
        public float targetAspectRatio;
        public float naturalAspectRatio;
        public boolean aspectRatioMismatch;

        public void update(
                float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.aspectRatioMismatch = aspectRatioMismatch;
            if (!pending) {
                pending = true;
                AspectRatioFrameLayout.this.post(this);
            }
        }

        @Override
        public void run() {
            // Cleared before the listener runs, so an update made during the callback posts a new
            // run.
            pending = false;
            if (listener == null) {
                return;
            }
            listener.onAspectRatioChanged(targetAspectRatio, naturalAspectRatio, aspectRatioMismatch);
        }
    }
}
