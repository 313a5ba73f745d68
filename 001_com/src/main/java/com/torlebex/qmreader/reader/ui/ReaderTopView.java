/*
 * Draws the reader's top bar: a clickable background image that serves as the back action, and a
 * title whose right margin leaves room for the header entries beside it. The margin is computed
 * from dp sizes converted once per instance and from the ReaderTopMenuManager switches, both at
 * inflation and whenever updateTitleMargin is called. A back tap inside an FBReader shows the
 * add-to-shelf popup and tracks the click. requestLayout also posts a forced measure and layout at
 * the current size.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmutil.devices.KMScreenUtil;

import org.geometerplus.android.fbreader.FBReader;

import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.ReaderTopMenuManager;

public class ReaderTopView extends ConstraintLayout implements View.OnClickListener {
    public View rootView;
    public ImageView backgroundView;
    public TextView titleView;

    /**
     * These pixel sizes are converted from dp with the application context each time an instance
     * is created.
     */
    public final int iconSize = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 20.0f);

    public int iconGap = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 6.0f);

    public int menuWidth = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 74.0f);
    public int closeWidth = KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 52.0f);

    /**
     * Only stored and returned by its accessors; nothing in this class reads it.
     */
    public int screenTop;

    public ReaderTopView(Context context) {
        super(context);
        initView(context);
    }

    public ReaderTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReaderTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getScreenTop() {
        return screenTop;
    }

    public void setScreenTop(int screenTop) {
        this.screenTop = screenTop;
    }

    public final void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_top_view_layout, this, true);
        backgroundView = rootView.findViewById(R.id.top_back_bg);
        backgroundView.setOnClickListener(this);

        titleView = rootView.findViewById(R.id.top_header_title);

        // 为标题右侧可见的头部入口预留空间
        int toCloseRightMargin = 0;
        if (ReaderTopMenuManager.isListenMenuShown()) {
            toCloseRightMargin = closeWidth;
        }

        // The menu part is always iconSize plus iconGap. It adds menuWidth when gold is shown and
        // closeWidth when the menu is shown. With all three switches on, the total is 52 + 20 + 6
        // + 74 + 52 = 204 dp; with all off, it is 26 dp.
        int toMenuRightMargin;
        if (ReaderTopMenuManager.isShowReadMenu()) {
            if (ReaderTopMenuManager.isShowReadGold()) {
                toMenuRightMargin = iconSize + iconGap + menuWidth + closeWidth;
            } else {
                toMenuRightMargin = iconSize + iconGap + closeWidth;
            }
        } else if (ReaderTopMenuManager.isShowReadGold()) {
            toMenuRightMargin = iconSize + iconGap + menuWidth;
        } else {
            toMenuRightMargin = iconSize + iconGap;
        }
        // The cast requires the title's direct parent to be a ConstraintLayout.
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.rightMargin = toCloseRightMargin + toMenuRightMargin;
        titleView.setLayoutParams(layoutParams);
    }

    //修改header标题margin值
    public void updateTitleMargin() {
        // Repeats the margin computation from initView. Call it after the listen, menu or gold
        // switch changes, because nothing in this class watches those switches.
        int toCloseRightMargin = 0;
        if (ReaderTopMenuManager.isListenMenuShown()) {
            toCloseRightMargin = closeWidth;
        }

        int toMenuRightMargin;
        if (ReaderTopMenuManager.isShowReadMenu()) {
            if (ReaderTopMenuManager.isShowReadGold()) {
                toMenuRightMargin = iconSize + iconGap + menuWidth + closeWidth;
            } else {
                toMenuRightMargin = iconSize + iconGap + closeWidth;
            }
        } else if (ReaderTopMenuManager.isShowReadGold()) {
            toMenuRightMargin = iconSize + iconGap + menuWidth;
        } else {
            toMenuRightMargin = iconSize + iconGap;
        }

        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.rightMargin = toCloseRightMargin + toMenuRightMargin;
        titleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored, and outside an FBReader context a tap does nothing.
        if (FastClickUtil.isFastDoubleClick(v)) {
            return;
        }
        Context context = this.getContext();
        if (context instanceof FBReader) {
            ((FBReader) context).showAddToShelfPopupAfterCancelMenu();
            ClickEventTracker.trackEvent("reader_top_back_click");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any tag that callers set, so it is not held once the view leaves the window.
        clearTag();
    }

    public final void clearTag(){
        setTag(null);
    }

    @Override
    public void requestLayout() {
        // Every call posts one extra pass. The pass measures with EXACTLY at the last measured
        // width and height and lays out at the current bounds, so child changes are applied even
        // when the parent does not lay this view out again.
        super.requestLayout();
        //按当前尺寸重新测量并布局
        post(new Runnable() {
            @Override
            public void run() {
                measure(View.MeasureSpec.makeMeasureSpec(ReaderTopView.this.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(ReaderTopView.this.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                layout(ReaderTopView.this.getLeft(), ReaderTopView.this.getTop(), ReaderTopView.this.getRight(), ReaderTopView.this.getBottom());
            }
        });
    }

    public void setTitleContent(final String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setColorBg(Drawable drawable) {
        backgroundView.setImageDrawable(drawable);
    }

}
