package com.torlebex.qmreader.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

/**
 * Base of the reading screens: a project screen (its dialogs, the back key) that shows its own page
 * content, with full-screen mode and the navigation bar's state, which it hands to the one listener
 * the open panel sets.
 */
public abstract class BaseReadActivity extends BaseProjectActivity {
    private KMSystemBarUtil.OnNavigationStateListener navBarStateListener;
    private final Rect navHeightRect = new Rect();
    private boolean showingNavigationBar;
    private boolean fullScreenMode = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int left = insets.getSystemWindowInsetLeft();
                int right = insets.getSystemWindowInsetRight();
                int bottom = insets.getSystemWindowInsetBottom();
                showingNavigationBar = left > 0 || right > 0 || bottom > 0;
                navHeightRect.set(left, 0, right, bottom);
                if (navBarStateListener != null) {
                    navBarStateListener.onNavigationBarState(insets, showingNavigationBar, new Rect(navHeightRect));
                }
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    /**
     * The screen's content is its own page, without the loading frame and title bar.
     */
    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    /**
     * A sideways swipe turns the page; it does not close the screen.
     */
    @Override
    public boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onLoadData() {
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
        if (fullScreenMode) {
            KMSystemBarUtil.hideSystemUI(getWindow(), this);
        }
    }

    public boolean isShowingNavigationBar() {
        return showingNavigationBar;
    }

    /**
     * The navigation bar's insets (left, 0, right, bottom).
     */
    public Rect getNavHeightRect() {
        return new Rect(navHeightRect);
    }

    public void setOnNavBarStateListener(KMSystemBarUtil.OnNavigationStateListener listener) {
        navBarStateListener = listener;
    }
}
