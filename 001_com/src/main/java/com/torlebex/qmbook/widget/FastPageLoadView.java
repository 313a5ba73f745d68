/*
 * Base for a lazily loaded page that wraps its real content in a KMLoadStatusView, so the page can
 * show loading and other states until content exists. createContentView builds a fresh status view
 * inside a full-size vertical LinearLayout. That status view asks the subclass for the real
 * content through createPageContent. When the page turns visible with no content yet, it is
 * switched to LOADING before the superclass handles visibility, and subclasses report later states
 * through setLoadStatus.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmres.loading.KMLoadStatusView;

import unnamed.ViewHelper;

public abstract class FastPageLoadView extends FastPageView {
    public KMLoadStatusView loadStatusView;

    public FastPageLoadView(@NonNull Context context) {
        super(context);
    }

    public FastPageLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored until createContentView has created the status view.
     */
    public void setLoadStatus(int status) {
        if (loadStatusView != null) {
            loadStatusView.notifyLoadStatus(status);
        }
    }

    @NonNull
    @Override
    public View createContentView() {
        // A status view from an earlier call is detached from its parent and dropped, so only the
        // newest one is kept and returned by getLoadStatusLayout.
        if (loadStatusView != null) {
            ViewHelper.removeFromParent(loadStatusView);
            loadStatusView = null;
        }

        loadStatusView = new KMLoadStatusView(getContext()) {
            @Override
            public View createSuccessView() {
                return createPageContent();
            }
        };

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(loadStatusView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    public abstract View createPageContent();

    /**
     * The page's content is built when the page is first shown, before its loadData looks it up
     * (not in the constructor, where the subclass's fields are not set yet).
     */
    @Override
    public void setUserVisibleHint(String tag, boolean isVisibleToUser) {
        // LOADING is set only when turning visible and only while no success view exists, so a
        // page that already has content is not reset.
        if (isVisibleToUser && loadStatusView != null && loadStatusView.getSuccessView() == null) {
            loadStatusView.notifyLoadStatus(KMLoadStatusView.LOADING);
        }
        super.setUserVisibleHint(tag, isVisibleToUser);
    }

    public KMLoadStatusView getLoadStatusLayout() {
        return loadStatusView;
    }

    @Override
    @ColorRes
    public abstract int circleColor();

    @Override
    public abstract void loadData(String tabId);

    @Override
    public abstract void stopLoad(String tabId);

    @Override
    public abstract boolean haveLazyData(String tabId);
}
