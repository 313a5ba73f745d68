/*
 * A title bar that inflates its own layout into itself and sizes it at construction. A status-bar
 * spacer gets the system status bar height plus a title-bar dimension, and the root layout is
 * given that same height. All three constructors run the same setup.
 */
package com.torlebex.qmbook.basic_mode.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.R;
import unnamed.StatusBarHelper;

public class BasicBookStoreTitleBar extends LinearLayout {
    public View statusBar;
    public View rootLayout;
    public BasicBookStoreTitleBar(Context context) {
        super(context);
        initStatusBar(context);
    }

    public BasicBookStoreTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBar(context);
    }

    public BasicBookStoreTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBar(context);
    }

    public final void initStatusBar(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.basic_bookstore_title_bar, this);
        statusBar = root.findViewById(R.id.book_store_status_bar);
        rootLayout = root.findViewById(R.id.root_layout);
        // The context is cast to Activity, so building this view with any other kind of context
        // throws ClassCastException.
        int statusBarHeight = StatusBarHelper.getStatusBarHeight((Activity) getContext(), statusBar);
        ViewGroup.LayoutParams statusLayoutParams = statusBar.getLayoutParams();
        // For example, a 72 px status bar plus a 156 px title dimension gives a 228 px spacer.
        statusLayoutParams.height = statusBarHeight + getResources().getDimensionPixelOffset(R.dimen.km_title_bar_height_52);
        statusBar.setLayoutParams(statusLayoutParams);

        //父容器高度
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // The root layout copies the spacer's height, so the bar is exactly as tall as the status
        // bar plus the title area.
        layoutParams.height = statusLayoutParams.height;
        rootLayout.setLayoutParams(layoutParams);
    }

}
