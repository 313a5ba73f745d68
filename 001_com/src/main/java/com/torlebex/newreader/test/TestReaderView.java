/*
 * A ViewGroup that stretches the current page's bitmap over its own bounds and turns pages on
 * touch release, forward for the right half and backward for the left half. Pages come from
 * TestReaderActivity.getPage, and the shared listener swaps in updated page objects and triggers a
 * redraw. On a size change, onLayout stores its size in the activity and then either runs the
 * activity's pending runnable or marks layout as done.
 */
package com.torlebex.newreader.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.torlebex.newreader.pageprovider.PageWrapper;

import unnamed.PageContent;

public class TestReaderView extends ViewGroup {

    public String TAG = "TestReaderView";

    public PageWrapper page;
    public TestReaderActivity activity;

    /**
     * One Point instance is reused and handed to the activity, so the activity's pageSize is this
     * same object and reflects later size changes.
     */
    public Point size = new Point();

    public TestReaderView(Context context) {
        super(context);
    }

    public TestReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(TestReaderActivity activity) {
        this.activity = activity;
    }

    public PageWrapper.PageListener pageListener = new PageWrapper.PageListener() {
        @Override
        public void onPageUpdated(final PageWrapper page) {
            TestReaderView.this.page = page;
            invalidate();
        }

        @Override
        public void refresh() {

        }
    };


    /**
     * Requires setActivity to have been called; a null page from the activity clears the current
     * page, so nothing is drawn.
     */
    public final void loadPage(boolean isNext) {
        page = activity.getPage(isNext);
        if (page != null) {
            page.setPageListener(pageListener);
        }
    }


    /**
     * Stays empty until the first layout with changed bounds, so a bitmap drawn earlier lands in a
     * zero-size rectangle.
     */
    public RectF drawRect = new RectF();

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Log.d(TAG, "dispatchDraw :  : ");
        if (page != null) {
            PageContent content = page.getContent();
            if (content != null && content.getBitmap() != null) {
                // A null source rectangle draws the whole bitmap, scaled to fill drawRect.
                canvas.drawBitmap(content.getBitmap(), null, drawRect, null);
                Log.d(TAG, "dispatchDraw :  drawBitmap ");
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent :  ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a width of 1080, a release at x = 600 is past 540 and requests the next
                // page; a release at exactly 540 requests the previous one.
                loadPage(x > (getWidth() / 2));
                invalidate();
                Log.d(TAG, "onTouchEvent :  ACTION_UP");
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the gesture coming to this view so
        // that the release is delivered.
        return true;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout :  changed: " + changed + ", left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom + ", getWidth: " + getWidth() + ", getHeight: " + getHeight());
        if (changed) {
            if (activity != null) {
                size.set(getWidth(), getHeight());
                activity.setPageSize(size);
                if (activity.getRunnable() != null) {
                    // The runnable is run on every size change while it is set, because it is not
                    // cleared here.
                    activity.getRunnable().run();
                    activity.setLayout(false);
                    Log.d(TAG, "onLayout :  1: ");
                } else {
                    activity.setLayout(true);
                    Log.d(TAG, "onLayout :  2: ");
                }
            }
            drawRect.set(0, 0, getWidth(), getHeight());
        }
    }


}
