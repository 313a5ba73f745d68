/*
 * Builds a title bar from an inflated layout holding a back button, a title text, a tab strip, a
 * share icon, a ranking entry and a background image that also sits behind the system status bar.
 * Every constructor runs initView, which binds the child views and wires their clicks. Share and
 * ranking taps are passed to a TitleBarListener supplied through setListener. When attached to a
 * window, the bar resizes itself and the background image to span the status bar plus the title
 * bar. Callers either connect a ViewPager for tab mode or call setTitle to switch to a plain
 * title.
 */
package com.torlebex.qmbook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.detail.view.widget.LinearLayoutForPress;
import com.torlebex.qmres.imageview.KMImageView;

import unnamed.R;
import unnamed.StatusBarHelper;

public class HistoryMustReadTitleBar extends LinearLayout {

    /**
     * Receives share and ranking taps; both taps are dropped while no listener has been set.
     */
    public interface TitleBarListener {
        void onShareClick();
        void onRankingClick();
    }

    public KMTabStripLayout tabStripLayout;
    public View shareView;
    public LinearLayoutForPress rankingLayout;
    public ImageView leftButton;
    public TextView titleTv;
    public KMImageView bookStoreStatusBar;
    public TitleBarListener listener;

    public HistoryMustReadTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public HistoryMustReadTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HistoryMustReadTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as the inflate root attaches the layout's children directly to this bar, so the
     * lookups below search the bar's own children.
     */
    public final void initView(final Context mContext) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.history_must_read_title_bar, this);
        tabStripLayout = root.findViewById(R.id.title_bar_strip_layout);
        leftButton = root.findViewById(R.id.tb_left_button);
        titleTv = root.findViewById(R.id.title_tv);
        bookStoreStatusBar = root.findViewById(R.id.book_store_status_bar);
        shareView = root.findViewById(R.id.img_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
        rankingLayout = root.findViewById(R.id.other_ranking_layout);
        rankingLayout.setPressAlpha(0.7f);
        rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRankingClick();
                }
            }
        });

        // Back is delegated to the hosting Activity's back handling; with any other kind of
        // Context the tap does nothing.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bar's total height becomes the status bar height reported by StatusBarHelper plus
        // the 52 dp title height; for example, a 72 px status bar and a 156 px title height give
        // 228 px.
        int statusHeight = StatusBarHelper.getStatusBarHeight((Activity) getContext(), bookStoreStatusBar);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = statusHeight + getContext().getResources().getDimensionPixelSize(R.dimen.km_title_bar_height_52);
        // setLayoutParams is needed for the changed height to be applied to this view.
        setLayoutParams(layoutParams);

        ViewGroup.LayoutParams statusLayoutParams = bookStoreStatusBar.getLayoutParams();
        // The background image gets the same total height so it fills both the status bar area and
        // the title area behind the other children.
        statusLayoutParams.height = layoutParams.height;
        bookStoreStatusBar.setLayoutParams(statusLayoutParams);
    }

    public ImageView getLeftReturnButton() {
        return leftButton;
    }

    public KMTabStripLayout getTitleBarStripLayout() {
        return tabStripLayout;
    }

    /**
     * Connects the tab strip to the pager for tab mode.
     */
    public void setViewPager(ViewPager viewPager) {
        if (tabStripLayout != null) {
            tabStripLayout.setViewPager(viewPager);
        }
    }

    /**
     * Switches to plain-title mode: the title is shown while the tab strip, share icon and ranking
     * entry are set to GONE, and nothing in this class shows them again.
     */
    public void setTitle(String title) {
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        if (tabStripLayout != null) {
            tabStripLayout.setVisibility(View.GONE);
        }
        if (shareView != null) {
            shareView.setVisibility(View.GONE);
        }
        if (rankingLayout != null) {
            rankingLayout.setVisibility(View.GONE);
        }
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }
}
