package com.torlebex.qmreader.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

/**
 * Base of the reading screens: its dialogs (KMDialogHelper), full-screen mode and the navigation
 * bar's state, which it hands to the one listener the open panel sets.
 */
public abstract class BaseReadActivity extends AppCompatActivity {
    private KMDialogHelper dialogHelper;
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

    public KMDialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = KMDialogHelper.create(this);
        }
        return dialogHelper;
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

    @Override
    public void onBackPressed() {
        if (dialogHelper != null && dialogHelper.interceptOnKeyBack()) {
            return;
        }
        super.onBackPressed();
    }
}
