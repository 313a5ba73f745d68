/*
 * Base layout for per-chapter coin views. The constructor derives three paddings from two
 * dimension resources. While attached, the view observes ReaderThemeManager, and on a theme change
 * it maps the theme code to a text color, a background and a divider flag, then hands them to the
 * subclass through applyColors. Selection calls onFirstSelected once per attachment and then
 * onSelected on every selected call. relayoutCentered re-measures the view and centers it
 * horizontally inside its parent.
 */
package com.torlebex.qmuser.coin.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.Observable;
import java.util.Observer;

import unnamed.R;
import unnamed.ReaderThemeManager;

/**
 * 基础功能(布局边距，阅读主题切换，选中回调等)
 */
public abstract class BaseChapterCoinView extends ConstraintLayout implements Observer {
    /**
     * Set in the constructor from smallPadding: doublePadding is 2x and totalPadding is 3x; if
     * dp_12 resolves to 24px they are 48 and 72. extraPadding comes from its own resource.
     */
    public int totalPadding;
    public int smallPadding;
    public int doublePadding;
    public int extraPadding;
    /**
     * 记录当前是否被绑定上了
     */
    public boolean attached;

    /**
     * 用来判断是否进行第一次可见的回調
     */
    public boolean loaded;

    /**
     * Last theme code seen; update only reapplies colors when a new code differs from this one.
     */
    public int readerTheme = 0;

    public BaseChapterCoinView(@NonNull Context context) {
        super(context);

        smallPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        extraPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);
        doublePadding = smallPadding + smallPadding;
        totalPadding = smallPadding + doublePadding;
    }

    /**
     * 重新布局居中显示
     */
    public void relayoutCentered() {
        super.requestLayout();
        if (getParent() != null) {
            // The work is posted so it runs on a later UI-thread pass, after the requested layout.
            // Measuring with UNSPECIFIED lets the view take its content size, and the parent is
            // checked again because the view may have been detached before the runnable runs.
            post(new Runnable() {
                @Override
                public void run() {
                    measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    if (getParent() != null) {
                        // Centers the view horizontally and keeps its top and bottom; for example
                        // a parent 1080 wide and a view 600 wide give left 240 and right 840.
                        int left = (((ViewGroup) getParent()).getMeasuredWidth() - getMeasuredWidth()) / 2;
                        int right = left + getMeasuredWidth();
                        layout(left, getTop(), right, getBottom());
                        invalidate();
                    }
                }
            });
        }
    }

    public abstract void applyColors(int textColorId, int background, boolean isDark);

    /**
     * Theme codes not listed, including 0, keep the day text color and parchment background. Code
     * -1 changes only the text color. The third argument is true only for 3, 5, 6 and 8, and
     * subclasses receive it as isDark.
     */
    public void applyTheme() {
        int textColorId = R.color.reader_text_color_day;
        int background = R.drawable.ad_bottom_close_parchment;
        boolean showDivider = false;
        switch (readerTheme) {
            default:
                break;
            case 2:
                textColorId = R.color.reader_text_color_refresh;
                background = R.drawable.ad_bottom_close_white;
                break;
            case 3:
                textColorId = R.color.reader_text_color_night;
                background = R.drawable.ad_bottom_close_night;
                showDivider = true;
                break;
            case 8:
                textColorId = R.color.reader_text_color_star;
                background = R.drawable.ad_bottom_close_night;
                showDivider = true;
                break;
            case 6:
                textColorId = R.color.reader_text_color_dark;
                background = R.drawable.ad_bottom_close_blue;
                showDivider = true;
                break;
            case 7:
                textColorId = R.color.reader_text_color_pink;
                background = R.drawable.ad_bottom_close_pink;
                break;
            case 4:
                textColorId = R.color.reader_text_color_yellowish;
                background = R.drawable.ad_bottom_close_yellow;
                break;
            case 1:
                textColorId = R.color.reader_text_color_eye;
                background = R.drawable.ad_bottom_close_green;
                break;
            case 5:
                textColorId = R.color.reader_text_color_brown;
                background = R.drawable.ad_bottom_close_brown;
                showDivider = true;
                break;
            case -1:
                textColorId = R.color.reader_text_color_desert;
                break;
            case 9:
                textColorId = R.color.reader_text_color_snow;
                background = R.drawable.ad_bottom_close_white;
                break;
        }

        applyColors(textColorId, background, showDivider);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only while attached, so detached views get no theme callbacks. Resetting
        // loaded makes the next selection after a re-attach count as the first again.
        attached = true;
        ReaderThemeManager.getInstance().addObserver(this);
        loaded = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        ReaderThemeManager.getInstance().deleteObserver(this);
        loaded = false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // On the first selection after attaching, onFirstSelected runs before onSelected. loaded
        // is set after the callback, and deselecting does nothing.
        if (selected && !loaded) {
            onFirstSelected();
            loaded = true;
        }
        if (selected) {
            onSelected();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast expects an Integer argument; null or another type would throw here.
        int theme = (int) arg;
        if (readerTheme != theme) {
            readerTheme = theme;
            applyTheme();
        }
    }

    public abstract void onSelected();

    public abstract void onFirstSelected();

    public boolean isAttached() {
        return attached;
    }

    public void resetContent() {
        // 重置内容 留给子view使用
    }
}
