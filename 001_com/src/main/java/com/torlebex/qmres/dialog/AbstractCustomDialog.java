package com.torlebex.qmres.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * A dialog drawn inside its Activity: its view ({@link #createDialogView(Activity)}) is laid over the screen's
 * content when it shows and hidden when it is dismissed. KMDialogHelper creates one instance per class (through
 * the constructor taking the Activity) and knows it by {@link #getDialogName()}.
 *
 * @param <T> the data the dialog shows
 */
public abstract class AbstractCustomDialog<T> {
    public Activity mContext;
    public View mDialogView;
    public T mData;
    public boolean mIsShow;

    public AbstractCustomDialog(Activity context) {
        mContext = context;
    }

    /**
     * Creates the dialog's view; called on the first showing (and again after {@link #removeDialogView()}).
     */
    public abstract View createDialogView(Activity context);

    /**
     * Fills the views after they are created; creates and lays out the view first when a subclass shows itself
     * without the base {@link #showDialog()}.
     */
    public void initView() {
        if (mDialogView == null && mContext != null) {
            mDialogView = createDialogView(mContext);
            attachDialogView();
        }
    }

    private void attachDialogView() {
        if (mDialogView != null && mDialogView.getParent() == null) {
            ViewGroup content = mContext.findViewById(android.R.id.content);
            if (content != null) {
                content.addView(mDialogView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * The part of the dialog's view that fades in when it shows; the whole view by default.
     */
    public View setAnimatedView(View decorView) {
        return decorView;
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public View getDialogView() {
        return mDialogView;
    }

    public String getDialogName() {
        return getClass().getName();
    }

    public boolean isShow() {
        return mIsShow && mDialogView != null && mDialogView.getVisibility() == View.VISIBLE;
    }

    /**
     * Whether the dialog keeps the back key to itself instead of being closed by it.
     */
    public boolean interceptOnKeyBack() {
        return false;
    }

    public void showDialog() {
        if (mContext == null) {
            return;
        }
        if (mDialogView == null) {
            mDialogView = createDialogView(mContext);
            if (mDialogView == null) {
                return;
            }
            initView();
        }
        attachDialogView();
        if (mDialogView.getParent() == null) {
            return;
        }
        mDialogView.setVisibility(View.VISIBLE);
        mDialogView.bringToFront();
        mIsShow = true;
        View animatedView = setAnimatedView(mDialogView);
        if (animatedView != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(200);
            animatedView.startAnimation(fadeIn);
        }
    }

    public void dismissDialog() {
        dismissDialog(true);
    }

    /**
     * @param fromUser whether the user closed the dialog (false when the app replaces or closes it)
     */
    public void dismissDialog(boolean fromUser) {
        mIsShow = false;
        if (mDialogView != null) {
            mDialogView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the dialog's view off the screen and drops it; the next showing creates it again.
     */
    public void removeDialogView() {
        mIsShow = false;
        if (mDialogView != null) {
            if (mDialogView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
            }
            mDialogView = null;
        }
    }
}
