/*
 * Custom title bar that inflates its own layout in onInit and keeps the status-bar image,
 * navigation bar and centered name views. When attached to a window it resizes the status-bar view
 * so it spans the system status bar plus the bar's own 52 dimension. Callers reach the name text
 * through getCenterNameView or setTitleBarName, and the navigation row through getNavigationBar.
 */
package com.torlebex.qmuser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.StatusBarHelper;

/**
 * Title bar of the mine page.
 */
public class KMMineTitleBar extends KMBaseTitleBar {
    public KMImageView statusBarView;
    public View navigationBarView;
    public TextView centerNameView;

    public KMMineTitleBar(Context context) {
        super(context);
    }

    @Override
    public void onInit(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.km_ui_title_bar_mine_layout, this);
        statusBarView = view.findViewById(R.id.tb_status_bar);
        navigationBarView = view.findViewById(R.id.rl_navigation_bar);
        centerNameView = view.findViewById(R.id.tb_center_name);
    }

    public KMMineTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KMMineTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setIsRemind(boolean remind) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getContext() must be an Activity, or this cast throws ClassCastException when the bar is
        // attached.
        int statusBarHeight = StatusBarHelper.getStatusBarHeight((Activity) getContext(), statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The image view covers both strips, so its height is their sum; for example a 72 px
        // status bar plus a 156 px dimension gives 228 px.
        layoutParams.height = statusBarHeight + getResources().getDimensionPixelOffset(R.dimen.km_title_bar_height_52);
        statusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public TextView getCenterNameView() {
        return centerNameView;
    }

    @Override
    public void setTitleBarName(String name) {
        // The name is passed through TextUtil.replaceNullString with an empty-string fallback
        // before it is shown.
        centerNameView.setText(TextUtil.replaceNullString(name, ""));
    }

    public View getNavigationBar() {
        return navigationBarView;
    }
}
