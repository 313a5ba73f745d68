package com.torlebex.qmreader.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A button row that, held down, repeats longPress every 100 ms after the long-press delay and
 * calls longPressEnd when let go; a short tap stays a click.
 */
public class KMLongPressLinearLayout extends LinearLayout {
    private static final long REPEAT_MILLIS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LongPressListener longPressListener;
    private boolean longPressing;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            longPressing = true;
            if (longPressListener != null) {
                longPressListener.longPress(KMLongPressLinearLayout.this);
            }
            handler.postDelayed(this, REPEAT_MILLIS);
        }
    };

    public KMLongPressLinearLayout(Context context) {
        super(context);
    }

    public KMLongPressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressing = false;
                handler.postDelayed(repeat, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                if (longPressing) {
                    longPressing = false;
                    setPressed(false);
                    if (longPressListener != null) {
                        longPressListener.longPressEnd();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(repeat);
        super.onDetachedFromWindow();
    }

    public interface LongPressListener {
        void longPress(android.view.View view);

        void longPressEnd();
    }
}
