/*
 * Lets a scrollable first child inside a ViewPager2 page keep drags along the pager's axis while
 * it can still scroll that way, and hands them back to the pager otherwise. onInterceptTouchEvent
 * makes no intercept decision of its own. It only toggles requestDisallowInterceptTouchEvent on
 * the parent, using the touch-down position, touchSlop and canScrollOrientation.
 * setParentViewPager has to be called first; without a pager, the view acts as a plain
 * FrameLayout.
 */
package com.torlebex.qmreader.shortstory.newstory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/*
    父ViewPager2滑动事件拦截（解决存在同方向嵌套效果）
 */
public class NestedScrollableVertical extends FrameLayout {

    /**
     * Distance in pixels that a weighted move must exceed before the drag's axis is judged; every
     * constructor sets it from ViewConfiguration.
     */
    public int touchSlop = 0;
    /**
     * Set only on touch down, so move deltas are measured from the start of the gesture.
     */
    public float downX = 0f;
    public float downY = 0f;


    public View child = null;
    public ViewPager2 parentViewPager;

    public NestedScrollableVertical(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    public NestedScrollableVertical(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public NestedScrollableVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    public NestedScrollableVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTouchSlop(context);
    }


    /**
     * Reduces direction to its sign, -1, 0 or 1, before asking the child. It returns false when
     * there is no child and throws for any orientation other than the two ViewPager2 constants.
     */
    public final boolean canScrollOrientation(int orientation, float direction) {
        int dir = direction > 0 ? 1 : direction < 0 ? -1 : 0;
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return getChild() != null && getChild().canScrollHorizontally(dir);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return getChild() != null && getChild().canScrollVertically(dir);
        }
        throw new IllegalArgumentException();
    }

    public final void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getChild() {
        // Cached by the first call that finds a child. While the view is empty it stays null and
        // is looked up again, but a child swapped in later is not seen.
        if (child == null) {
            child = getChildCount() > 0 ? getChildAt(0) : null;
        }

        return child;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Early return without a parent ViewPager2 or if child can't scroll in the parent's direction
        if (getParentViewPager() == null) {
            return super.onInterceptTouchEvent(event);
        }
        int orientation = getParentViewPager().getOrientation();
        if (!canScrollOrientation(orientation, -1f) && !canScrollOrientation(orientation, 1f)) {
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claims the gesture for the child at touch down; the move branch then decides
                // whether to give it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - downX;
                float dY = event.getY() - downY;
                boolean isVpVertical = (orientation == ViewPager2.ORIENTATION_VERTICAL);

                // The cross axis counts at half. With a vertical pager and touchSlop 16, dX 30 and
                // dY 20 give scaleX 15 and scaleY 20. That passes the slop and counts as along the
                // pager, so the child keeps the drag only if it can scroll that way.
                float scaleX = Math.abs(dX) * (isVpVertical ? .5f : 1f);
                float scaleY = Math.abs(dY) * (isVpVertical ? 1f : .5f);

                if (scaleX > touchSlop || scaleY > touchSlop) {
                    // The gesture runs across the pager's axis, so the parents may intercept it.
                    if (isVpVertical != (scaleY > scaleX)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // 参数控制父布局是否可以拦截：子View能在该方向滚动时不让父布局拦截
                        // A finger moving down (positive delta) scrolls the content up, so the
                        // delta is negated into a scroll direction.
                        getParent().requestDisallowInterceptTouchEvent(canScrollOrientation(orientation, isVpVertical ? -dY : -dX));
                    }

                }
                break;
        }

        // Every path returns FrameLayout's own result, so the effect rests entirely on the parent
        // permission set above.
        return super.onInterceptTouchEvent(event);
    }

    public ViewPager2 getParentViewPager() {
        return parentViewPager;
    }

    public void setParentViewPager(ViewPager2 parentViewPager) {
        this.parentViewPager = parentViewPager;
    }
}
