/*
 * Styles the back button and the continue-reading tip of an ad container, and wires their clicks,
 * on top of views its superclass creates. initView runs super.initView first, then sizes the top
 * margin view and adds the click listeners, so both steps depend on views the superclass has
 * already set up. Colors come from a stored "bg_index" preference, the global night-mode flag and
 * the theme mode of the ReaderThemeManager singleton. While attached, the container observes that
 * singleton and restyles the button and tip on each notification.
 */
package com.torlebex.qmad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmad.R;
import com.torlebex.qmad.ui.AdContainerViewGroup;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import java.util.Observable;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.AdConfig3;
import unnamed.ReaderAdHelper;
import unnamed.ReaderThemeConfig;
import unnamed.AdEventTracker;
import unnamed.ReaderThemeManager;
import java.util.Observer;
import unnamed.DeviceInfo;
import unnamed.BindPhoneManager;
import unnamed.AppDefaults;
import unnamed.PreferenceManager;

/**
 * 线上插屏广告 广告容器
 */
public class UpperAdContainerViewGroup extends AdContainerViewGroup implements Observer {
    public UpperAdContainerViewGroup(@NonNull Context context) {
        super(context);
    }

    public UpperAdContainerViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpperAdContainerViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateBackButton() {
        // The stored index falls back to the app default when none is saved; only the back button
        // color uses it, while the tip is styled from night and theme mode.
        int bgMode = PreferenceManager.getInstance().getPreferences(getContext()).getInt("bg_index",
                AppDefaults.Reader.DEFAULT_BG_INDEX);
        updateGoOnTip();
        updateBackViewColor(bgMode);
    }

    @Override
    public void updateGoOnTip() {
        // The tip text is reset on every call. Night mode is checked first and wins over any theme
        // mode; theme modes 0 and -1 share one color and arrow, and every other mode takes the
        // last branch, e.g. day mode with theme 4 gives color_80000000 and the white arrow.
        goOnTipView.setText(getContext().getText(R.string.ad_slide_to_continue_read));
        if (AdConfig3.isNightMode()) {
            goOnTipView.setTextColor(getContext().getResources().getColor(R.color.color_8cffffff));
            goOnTipView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(),
                    R.drawable.ad_lnsert_textlink_arrow_black), null);

        } else if (ReaderThemeManager.getInstance().getThemeMode() == 0
                || ReaderThemeManager.getInstance().getThemeMode() == -1) {
            goOnTipView.setTextColor(getContext().getResources().getColor(R.color.color_9940290c));
            goOnTipView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(),
                    R.drawable.ad_lnsert_textlink_arrow_parchment), null);

        } else {
            goOnTipView.setTextColor(getContext().getResources().getColor(R.color.color_80000000));
            goOnTipView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(),
                    R.drawable.ad_lnsert_textlink_arrow_white), null);
        }
    }

    /**
     * initView calls this after super.initView; setOnClickListener replaces any earlier listener.
     * Both handlers first drop a tap that FastClickUtil reports as a fast double click.
     */
    public void initClickListeners() {
        backFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The click is tracked before the activity check, so it is recorded even when the
                // context is not a BaseProjectActivity.
                AdEventTracker.track("reader_inchapter_back_click");
                if (getContext() instanceof BaseProjectActivity) {
                    ((BaseProjectActivity) getContext()).setExitSwichLayout();
                }
            }
        });
        goOnTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                // A force-stopped container ignores the tap; otherwise the page turn runs only
                // when a config instance exists and the context itself is a BaseProjectActivity.
                if (isForceStopped()) {
                    return;
                }

                ReaderThemeConfig themeConfig = BindPhoneManager.getInstance();
                if (themeConfig != null && getContext() instanceof BaseProjectActivity) {
                    themeConfig.turnPage((BaseProjectActivity) getContext(), true);
                }
            }
        });
    }

    /**
     * Indexes 2 and 9 share a color, as do 3 and 8; any other value, including 0 or a negative
     * index, takes color_968869. For example bgMode 8 gives color_9DAAB2.
     */
    public final void updateBackViewColor(int bgMode) {
        switch (bgMode) {
            case 1:
                backTextView.setTextColor(getResources().getColor(R.color.color_89A089));
                break;
            case 2:
            case 9:
                backTextView.setTextColor(getResources().getColor(R.color.color_A3A3A3));
                break;
            case 3:
            case 8:
                backTextView.setTextColor(getResources().getColor(R.color.color_9DAAB2));
                break;
            case 4:
                backTextView.setTextColor(getResources().getColor(R.color.color_908366));
                break;
            case 5:
                backTextView.setTextColor(getResources().getColor(R.color.color_81726F));
                break;
            case 6:
                backTextView.setTextColor(getResources().getColor(R.color.color_6F7881));
                break;
            case 7:
                backTextView.setTextColor(getResources().getColor(R.color.color_D29090));
                break;
            default:
                backTextView.setTextColor(getResources().getColor(R.color.color_968869));
        }
        // The icon is replaced and tinted only when it already shows a drawable; the tint reads
        // the text color set just above, so the switch must run first for icon and text to match.
        if (backImageView != null && backImageView.getDrawable() != null && backTextView != null) {
            backImageView.setImageResource(R.drawable.ad_lnsert_icon_back);
            backImageView.setColorFilter(backTextView.getCurrentTextColor());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // With the status bar flag set, the margin view shrinks to 1 px; otherwise it takes the
        // screen bang height, and a height of 0 or less leaves it untouched. Writing the params
        // back through setLayoutParams makes the change take effect.
        if (BindPhoneManager.getInstance().getShowStatusBarFlag()) {
            ViewGroup.LayoutParams layoutParams = bangMarginView.getLayoutParams();

            layoutParams.height = 1;

            bangMarginView.setLayoutParams(layoutParams);
        } else {
            int bangHeight = BindPhoneManager.getInstance().getScreenBangHeight();
            if (bangHeight > 0) {
                ViewGroup.LayoutParams layoutParams = bangMarginView.getLayoutParams();

                layoutParams.height = bangHeight;

                bangMarginView.setLayoutParams(layoutParams);
            }
        }
        initClickListeners();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        ReaderAdHelper.notifyRefresh(getContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal on detach, so the singleton does not keep a detached view;
        // java.util.Observable also skips an observer it already holds.
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is used as the same kind of index the preference supplies; it must be an
        // Integer, since null or another type throws on the cast or unboxing.
        updateBackViewColor((Integer) arg);
        updateGoOnTip();
    }
}
