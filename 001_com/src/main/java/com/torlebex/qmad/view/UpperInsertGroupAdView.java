/*
 * Recolors the title of a multi-image interstitial ad view after each content refresh and whenever
 * the ReaderThemeManager singleton notifies while the view is attached.
 */
package com.torlebex.qmad.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;
import com.torlebex.qmad.ui.groupad.InsertGroupAdView;

import java.util.Observable;

import unnamed.AdConfig3;
import unnamed.ReaderThemeManager;
import java.util.Observer;
import unnamed.DeviceInfo;

/**
 * 多图样式插屏广告
 */
public class UpperInsertGroupAdView extends InsertGroupAdView implements Observer {
    public UpperInsertGroupAdView(@NonNull Context context) {
        super(context);
    }

    public UpperInsertGroupAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpperInsertGroupAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        updateTextColor();
    }

    public final void updateTextColor() {
        // Night mode wins over any theme mode; theme modes 0 and -1 share one color, and every
        // other mode gets color_80000000, e.g. day mode with theme 2.
        if (AdConfig3.isNightMode()) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_8cffffff));

        } else if (ReaderThemeManager.getInstance().getThemeMode() == 0
                || ReaderThemeManager.getInstance().getThemeMode() == -1) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_9940290c));

        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_80000000));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached view is neither updated nor held by the
        // singleton.
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is ignored and the color is recomputed from the current night flag and
        // theme mode, so any argument, null included, works.
        updateTextColor();
    }
}
