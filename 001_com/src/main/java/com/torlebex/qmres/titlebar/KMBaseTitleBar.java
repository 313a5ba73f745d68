package com.torlebex.qmres.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Base of the app's title bars: the subclass builds its views in {@link #onInit(Context)} and passes its clicks
 * on to {@link #onLeftClick(View)} and {@link #onRightClick(View, int)}, which hand them to the listener the page
 * set.
 */
public abstract class KMBaseTitleBar extends FrameLayout {
    /**
     * While true the title keeps the typeface of its layout; when false the subclass sets its own (bold).
     */
    public boolean mSupportTextTypeFace = true;
    public OnClickListener mOnClickListener;

    public KMBaseTitleBar(Context context) {
        this(context, null);
    }

    public KMBaseTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMBaseTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInit(context);
    }

    /**
     * Builds the bar's views; called from the constructor.
     */
    public abstract void onInit(Context context);

    public abstract void setTitleBarName(String name);

    /**
     * Shows or hides the reminder dot of the bar's right button.
     */
    public abstract void setIsRemind(boolean remind);

    @Nullable
    public TextView getCenterNameView() {
        return null;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void onLeftClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onLeftClick(v);
        }
    }

    public void onRightClick(View v, int index) {
        if (mOnClickListener != null) {
            mOnClickListener.onRightClick(v, index);
        }
    }

    public void setSupportTextTypeFace(boolean supportTextTypeFace) {
        mSupportTextTypeFace = supportTextTypeFace;
        onSupportTextTypeFaceChange();
    }

    /**
     * Applies {@link #mSupportTextTypeFace} to the title.
     */
    public void onSupportTextTypeFaceChange() {
        TextView nameView = getCenterNameView();
        if (nameView != null && !mSupportTextTypeFace) {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public interface OnClickListener {
        void onLeftClick(View v);

        void onRightClick(View v, int index);
    }
}
