/*
 * A primary title bar for the reading-record page. After base init it shows the back button with
 * the nav-back background and applies the brand background. On attach it colours the status bar
 * with that same brand colour, which requires an Activity context.
 */
package com.torlebex.qmreader.bookshelf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torlebex.qmres.titlebar.KMPrimaryTitleBar;

import unnamed.R;
import unnamed.StatusBarHelper;

public class ReadingRecordTitleBar extends KMPrimaryTitleBar {
    public ReadingRecordTitleBar(Context context) {
        super(context);
    }

    public ReadingRecordTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadingRecordTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachedToWindow() {
        // The cast throws ClassCastException if this view was inflated with a context that is not
        // an Activity.
        Activity activity = (Activity) getContext();
        StatusBarHelper.setStatusBarColor(activity, mStatusBar, activity.getResources().getColor(R.color.km_ui_title_bar_background_brand));
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        mLeftButton.setBackgroundResource(R.drawable.km_ui_title_bar_selector_nav_back);
        mLeftButton.setVisibility(VISIBLE);
        setRootBackgroundResource(R.color.km_ui_title_bar_background_brand);
    }

    public void setLeftVisibility(int visibility) {
        mLeftButton.setVisibility(visibility);
    }


    @Override
    public void setLeftText(int leftTextRes) {
        mTbLeftText.setText(leftTextRes);
        // The left text is made visible here as well, so callers need not show it separately.
        mTbLeftText.setVisibility(VISIBLE);
    }
}
