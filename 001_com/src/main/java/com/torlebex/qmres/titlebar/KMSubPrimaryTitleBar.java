package com.torlebex.qmres.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qz.freader.R;

import unnamed.StatusBarHelper;

/**
 * The secondary pages' title bar: a status-bar stand-in, a back button on the left, the page name in the centre
 * and an optional button on the right. Subclasses give their own layout ({@link #getResourcedId()}) holding the
 * same ids and look up their extra views in {@link #initView(View)}.
 */
public class KMSubPrimaryTitleBar extends KMBaseTitleBar {
    public View mRootLayout;
    public View mStatusBar;
    public ImageButton mLeftButton;
    public TextView mCenterName;
    public ImageButton mRightButton;
    public View mRemindView;
    /**
     * Passed to {@link #onRightClick(View, int)} as the index of the right button.
     */
    public int mRightType;

    public KMSubPrimaryTitleBar(Context context) {
        super(context);
    }

    public KMSubPrimaryTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KMSubPrimaryTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getResourcedId() {
        return R.layout.km_ui_title_bar_sub_primary_layout;
    }

    @Override
    public void onInit(Context context) {
        View view = LayoutInflater.from(context).inflate(getResourcedId(), this);
        initView(view);
    }

    public void initView(View view) {
        mRootLayout = view.findViewById(R.id.tb_root_layout);
        mStatusBar = view.findViewById(R.id.tb_status_bar);
        mLeftButton = view.findViewById(R.id.tb_left_button);
        mCenterName = view.findViewById(R.id.tb_center_name);
        mRightButton = view.findViewById(R.id.tb_right_button);
        mRemindView = view.findViewById(R.id.tb_remind_dot);
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick(v);
                }
            });
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick(v, mRightType);
                }
            });
        }
        onSupportTextTypeFaceChange();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow();
    }

    /**
     * Runs each time the bar is attached: colours the status bar like the bar (on an Activity only).
     */
    public void attachedToWindow() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            StatusBarHelper.setStatusBarColor(activity, mStatusBar,
                    activity.getResources().getColor(R.color.km_ui_title_bar_background_brand));
        }
    }

    @Override
    public void setTitleBarName(String name) {
        if (mCenterName != null) {
            mCenterName.setText(name == null ? "" : name);
        }
    }

    @Override
    public void setIsRemind(boolean remind) {
        if (mRemindView != null) {
            mRemindView.setVisibility(remind ? VISIBLE : GONE);
        }
    }

    @Override
    public TextView getCenterNameView() {
        return mCenterName;
    }

    public ImageButton getmLeftButton() {
        return mLeftButton;
    }

    public void setLeftResource(int resourceId) {
        if (mLeftButton != null) {
            mLeftButton.setBackgroundResource(resourceId);
        }
    }

    public void setRightResource(int resourceId) {
        if (mRightButton != null) {
            mRightButton.setBackgroundResource(resourceId);
            mRightButton.setVisibility(VISIBLE);
        }
    }

    public void setRootBackgroundResource(int resId) {
        if (mRootLayout != null) {
            mRootLayout.setBackgroundResource(resId);
        } else {
            setBackgroundResource(resId);
        }
    }

    public void setRootBackgroundColor(int color) {
        if (mRootLayout != null) {
            mRootLayout.setBackgroundColor(color);
        } else {
            setBackgroundColor(color);
        }
    }
}
