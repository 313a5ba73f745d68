package com.torlebex.qmres.slidingview.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user close a screen by pulling it away from an edge: the screen's content is wrapped in this layout
 * ({@link #attachToActivity(Activity)}); a drag that starts at a tracked edge moves the content, and a drag past
 * a third of the screen (or a fling) closes the Activity. The swipe mode is the edge the content is pulled from:
 * {@link #EDGE_LEFT} (pulled right, the default) or {@link #EDGE_TOP} (pulled down).
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_TOP = ViewDragHelper.EDGE_TOP;
    private static final float CLOSE_FRACTION = 0.3f;
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper dragHelper;
    private final List<onTouchInterceptListener> interceptListeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private int swipeMode = EDGE_LEFT;
    private int trackingEdges = EDGE_LEFT;
    private boolean swipeBackEnable = true;
    private boolean translucentAble = true;
    /**
     * How far the content is pulled, from 0 (in place) to 1 (off the screen).
     */
    private float dragFraction;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackingEdges);
    }

    /**
     * Moves the Activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param edge the edge the content is pulled from: {@link #EDGE_LEFT} or {@link #EDGE_TOP}
     */
    public void setSwipeMode(int edge) {
        swipeMode = edge;
    }

    /**
     * @param edgeFlags the edges (ViewDragHelper flags) a drag may start at
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * Whether the uncovered part of the window is dimmed while the content is pulled.
     */
    public void setTranslucentAble(boolean translucentAble) {
        this.translucentAble = translucentAble;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    /**
     * A listener that returns true keeps the touch for the screen, so no pull starts with it.
     */
    public void addOnTouchInterceptListener(onTouchInterceptListener listener) {
        if (listener != null) {
            interceptListeners.add(listener);
        }
    }

    private boolean isTouchKept(MotionEvent ev) {
        for (onTouchInterceptListener listener : interceptListeners) {
            if (listener.intercept(ev.getX(), ev.getY(), ev)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable || contentView == null || isTouchKept(ev)) {
            dragHelper.cancel();
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeBackEnable || contentView == null) {
            return super.onTouchEvent(event);
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (translucentAble && child == contentView && dragFraction > 0) {
            int alpha = (int) (SCRIM_ALPHA * (1 - dragFraction));
            int color = alpha << 24;
            canvas.save();
            if (swipeMode == EDGE_TOP) {
                canvas.clipRect(0, 0, getWidth(), child.getTop());
            } else {
                canvas.clipRect(0, 0, child.getLeft(), getHeight());
            }
            canvas.drawColor(color);
            canvas.restore();
        }
        return result;
    }

    private boolean isVertical() {
        return swipeMode == EDGE_TOP;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == contentView && !finishing && dragHelper.isEdgeTouched(trackingEdges, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return isVertical() ? 0 : getWidth();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return isVertical() ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return isVertical() ? 0 : Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return isVertical() ? Math.min(getHeight(), Math.max(0, top)) : 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int range = isVertical() ? getHeight() : getWidth();
            dragFraction = range == 0 ? 0 : Math.abs(isVertical() ? top : left) / (float) range;
            invalidate();
            if (dragFraction >= 1 && activity != null && !activity.isFinishing()) {
                finishing = true;
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            float velocity = isVertical() ? yvel : xvel;
            boolean close = velocity > 0 || (velocity == 0 && dragFraction > CLOSE_FRACTION);
            int finalLeft = !isVertical() && close ? getWidth() : 0;
            int finalTop = isVertical() && close ? getHeight() : 0;
            dragHelper.settleCapturedViewAt(finalLeft, finalTop);
            invalidate();
        }
    }

    /**
     * Asked on each touch before a pull may start.
     */
    public interface onTouchInterceptListener {
        /**
         * @return true to keep the touch for the screen
         */
        boolean intercept(float x, float y);

        default boolean intercept(float x, float y, MotionEvent ev) {
            return intercept(x, y);
        }
    }
}
