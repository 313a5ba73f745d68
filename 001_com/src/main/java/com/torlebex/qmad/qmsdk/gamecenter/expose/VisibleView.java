/*
 * A FrameLayout that builds a VisibilityHelper in each of its four constructors, giving the helper
 * this view and a callback. Each call to that callback goes through notifyVisible to whatever
 * listener setVisibleListener last stored. The view starts the helper's observation when it is
 * attached to a window and stops it when it is detached. setVisiblePercent passes its value
 * straight to the helper.
 */
package com.torlebex.qmad.qmsdk.gamecenter.expose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import unnamed.VisibilityHelper;
import unnamed.ViewClickListener;

public class VisibleView extends FrameLayout {
    /**
     * Assigned by initHelper in every constructor, so it is non-null once construction ends;
     * setVisiblePercent and the attach and detach overrides rely on that.
     */
    public VisibilityHelper visibilityHelper;
    /**
     * May stay null; notifyVisible then drops the event.
     */
    public ViewClickListener visibleListener;

    public VisibleView(Context context) {
        super(context);
        initHelper();
    }

    public VisibleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public VisibleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    public VisibleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
    }

    public final void initHelper() {
        // The anonymous callback only forwards to notifyVisible, so the helper never holds the
        // outside listener and setVisibleListener can swap it at any time.
        visibilityHelper = new VisibilityHelper(this, new ViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                notifyVisible(view);
            }
        });
    }

    public void setVisibleListener(ViewClickListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    public void setVisiblePercent(float visiblePercent) {
        visibilityHelper.setPercent(visiblePercent);
    }

    public void notifyVisible(View view) {
        // Reading the field once means the null check and the call use the same listener, even if
        // it is replaced in between.
        ViewClickListener listener = this.visibleListener;
        if (listener != null) {
            listener.onViewClicked(view);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        visibilityHelper.startObserving();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with startObserving above, so the helper only observes while the view is in a
        // window.
        visibilityHelper.stopObserving();
    }
}
