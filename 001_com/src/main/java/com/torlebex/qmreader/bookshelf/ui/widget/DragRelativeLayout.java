/*
 * A layout the user drags with a finger. On release it snaps to the nearer left or right screen
 * edge, and its top is clamped between minTop and screen height minus bottomMargin. It moves by
 * adding raw-coordinate deltas to its translation inside dispatchTouchEvent, then passes every
 * event on to super. isDragging is set true on down and false once the finger passes the touch
 * slop; an ACTION_UP arriving while it is false is consumed here, so children do not see it.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class DragRelativeLayout extends RelativeLayout {
    public Context context;
    public int screenWidth;
    public int minTop;
    public int bottomMargin;
    /**
     * True while the gesture has stayed within touch slop since ACTION_DOWN; false once it has
     * moved at least the slop. Only ACTION_DOWN sets it back to true.
     */
    public boolean isDragging = false;
    public int edgeMargin;
    public int downRawX;
    public int downRawY;
    public int lastRawX;
    public int lastRawY;

    public DragRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Screen width and the pixel limits are read once here, not on each gesture.
        screenWidth = KMScreenUtil.getRealScreenWidth(context);
        edgeMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_18);
        minTop = KMScreenUtil.getDimensPx(context, R.dimen.dp_300);
        bottomMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_148);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                lastRawX = rawX;
                lastRawY = rawY;
                isDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // moveDx and moveDy are the steps since the last event and move the view; deltaX
                // and deltaY are the totals since ACTION_DOWN and feed the slop test.
                int moveDx = rawX - lastRawX;
                int moveDy = rawY - lastRawY;
                int deltaX = rawX - downRawX;
                int deltaY = rawY - downRawY;
                setTranslationX(getTranslationX() + moveDx);
                setTranslationY(getTranslationY() + moveDy);
                // For example, with a slop of 24 px, a finger 30 px from its down point on either
                // axis clears the flag for the rest of the gesture.
                if (exceedsTouchSlop(deltaX) || exceedsTouchSlop(deltaY)) {
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps like a release and always reaches children.
            case MotionEvent.ACTION_UP:
                // 松手后贴靠最近的左右边缘，并把纵向位置限制在上下边界内
                if ((int) getX() > screenWidth / 2 - getWidth() / 2) {
                    setX(screenWidth - getWidth() - edgeMargin);
                } else {
                    setX(edgeMargin);
                }
                // A top above minTop is pushed down to minTop and then capped at screen height
                // minus bottomMargin; if minTop is past that cap, the cap wins.
                int topY = Math.max((int) getY(), minTop);
                int maxBottom = KMScreenUtil.getRealScreenHeight(context) - bottomMargin;
                setY(Math.min(topY, maxBottom));
                // Only ACTION_UP is swallowed; ACTION_CANCEL always reaches super, even after a
                // drag.
                if (!isDragging && event.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                }
                break;

        }
        // Stored after each dispatched event so that the next move delta is measured from here.
        lastRawX = rawX;
        lastRawY = rawY;
        return super.dispatchTouchEvent(event);

    }

    public boolean exceedsTouchSlop(int delta) {
        // The slop is looked up on each call, and the test is inclusive, so moving exactly the
        // slop counts.
        return Math.abs(delta) >= ViewConfiguration.get(context).getScaledTouchSlop() ;
    }
}
