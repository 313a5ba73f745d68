package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The comment input of the reader's comment lists. Unless slide-to-close is enabled, it keeps its
 * touches (so scrolling the text does not drag the sliding page behind it).
 */
public class ReaderCommentListEditText extends AppCompatEditText {
    private boolean enableSlideFinish;

    public ReaderCommentListEditText(Context context) {
        super(context);
    }

    public ReaderCommentListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsEnableSlideFinish(boolean enableSlideFinish) {
        this.enableSlideFinish = enableSlideFinish;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!enableSlideFinish && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
