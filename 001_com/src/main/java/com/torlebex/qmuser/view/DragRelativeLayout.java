/*
 * Provides a RelativeLayout that follows the finger across the screen and, on release, snaps to
 * the nearer side edge and is clamped vertically. dispatchTouchEvent moves the view through its
 * translation and checks whether the finger has passed the touch slop. That check decides whether
 * the up event reaches the children, so a short tap still clicks a child while a drag does not.
 * Each constructor calls init to cache the context, screen width and margins.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class DragRelativeLayout extends RelativeLayout {

    /**
     * Raw screen coordinates of the previous event, used to compute the per-event move delta.
     */
    private int mLastX;
    private int mLastY;

    /**
     * Raw coordinates at ACTION_DOWN; the total distance from them is compared with the touch
     * slop.
     */
    private int downPositionX;
    private int downPositionY;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 侧边距
     */
    private int sideMargin;

    private int safeMarginTop;

    private int safeMarginBottom;

    private Context context;

    /**
     * Set at DOWN and cleared once the movement exceeds the slop in either axis; when false,
     * ACTION_UP is consumed here.
     */
    private boolean isDispatchToChildren = false;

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

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are used because the view itself moves; view-relative coordinates would
        // shift with each translation.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downPositionX = x;
                downPositionY = y;
                mLastX = x;
                mLastY = y;
                isDispatchToChildren = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                int dx = x - mLastX;
                int dy = y - mLastY;
                int diffx = x - downPositionX;
                int diffy = y - downPositionY;

                // Adding the delta since the last event keeps the view under the finger.
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);

                if (isActualMove(diffx) || isActualMove(diffy)) {
                    isDispatchToChildren = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                // Snaps right when the left edge is past the screen's middle minus half the view's
                // width, which means the view's center lies right of the screen's center. Example:
                // screen 1080 and width 200 give a threshold of 440, so x=500 snaps to
                // 1080-200-sideMargin.
                if (((int) getX()) > (screenWidth / 2 - getWidth() / 2)) {
                    setX(screenWidth - getWidth() - sideMargin);
                } else {
                    setX(sideMargin);
                }

                int finalY = (int) getY();

                // The top bound is applied first and the bottom bound after it, so on a screen too
                // short for both, the bottom bound wins.
                if (finalY < safeMarginTop) {
                    finalY = safeMarginTop;
                }

                int safeMargin = KMScreenUtil.getRealScreenHeight(context) - safeMarginBottom;

                setY(finalY > safeMargin ? safeMargin : finalY);

                // After a drag the UP is consumed, so children that saw DOWN and the moves get no
                // click.
                if (!isDispatchToChildren) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // CANCEL is passed on so the children can reset their pressed state.
                break;
            }
        }
        // Updated after every event, so the next MOVE delta is measured from this one.
        mLastX = x;
        mLastY = y;

        return super.dispatchTouchEvent(event);
    }

    public void init(Context context) {
        this.context = context;
        screenWidth = KMScreenUtil.getRealScreenWidth(context);

        sideMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
        safeMarginTop = KMScreenUtil.getDimensPx(context, R.dimen.dp_300);
        safeMarginBottom = KMScreenUtil.getDimensPx(context, R.dimen.dp_162);
    }

    public boolean isActualMove(int mDiff) {
        // The slop is read from ViewConfiguration on each call; a distance equal to the slop
        // already counts as a move.
        return Math.abs(mDiff) >= ViewConfiguration.get(context).getScaledTouchSlop();
    }

}
