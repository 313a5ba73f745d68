/*
 * Reports to an optional listener when a touch gesture starts and ends on this scroll view, then
 * dispatches the event normally.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RankingScrollView extends BookStoreScrollView {

    public RankingScrollView(Context context) {
        super(context);
    }

    public RankingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN reports true and only ACTION_UP or ACTION_CANCEL report false; moves
        // and other actions send nothing. The raw action is compared without masking. Scrolling is
        // unaffected either way, because super is always called.
        if (listener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onTouchStateChanged(true);
            } else if (MotionEvent.ACTION_UP == ev.getAction() || MotionEvent.ACTION_CANCEL == ev.getAction()) {
                listener.onTouchStateChanged(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchStateListener {
        void onTouchStateChanged(boolean isTouching);
    }

    public TouchStateListener listener;


    public void setListener(TouchStateListener listener) {
        this.listener = listener;
    }

}
