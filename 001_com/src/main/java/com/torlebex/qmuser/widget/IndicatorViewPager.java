/*
 * Combines a ViewPager with a row of indicator image views defined in viewpager_indicator_layout.
 * Construction reads indicator sizes and drawables from attributes, then inflates the layout and
 * registers a page listener. setAdapter later hands the adapter to the pager and builds one
 * indicator per page. On each page selection the listener refreshes the adapter, moves the
 * selected drawable to the indicator at that position and forwards the position to an optional
 * PageChangeListener.
 */
package com.torlebex.qmuser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * 带indicator的view pager控件实现
 */
public class IndicatorViewPager extends ConstraintLayout {
    // 默认背景色值
    public static final int defaultSelectedColor = R.color.panda_green_00c997;
    // 默认未选中背景色值
    public static final int defaultUnselectedColor = 0x80cccccc;
    // viewpager
    public ViewPager viewPager;
    // indicator布局
    public LinearLayout indicatorLayout;
    //未选中图形
    public Drawable unselectedDrawable;
    //选中图形
    public Drawable selectedDrawable;
    //indicator宽度
    public int indicatorWidth;
    //indicator高度
    public int indicatorHeight;
    //indicator圆角设置
    public int indicatorRadius;
    //indicator间距
    public int indicatorSpace;

    /**
     * Optional; when null, page selections are reflected only in the indicators.
     */
    public PageChangeListener pageChangeListener;

    /**
     * setAdapter must be called before any page is selected, because the page listener calls
     * notifyDataSetChanged on this field.
     */
    public PagerAdapter adapter;

    public IndicatorViewPager(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public IndicatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public IndicatorViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * A count below 2 hides the row, so a single page or an empty adapter shows no indicator.
     * Otherwise old indicators are removed first, so repeated setAdapter calls do not stack rows.
     * Each indicator gets indicatorSpace margins on both sides, and only index 0 starts selected.
     */
    public final void setupIndicators(int count) {
        if (indicatorLayout == null) return;
        if (count < 2) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            AppCompatImageView imageView = new AppCompatImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.setMargins(indicatorSpace, 0, indicatorSpace, 0);
            imageView.setImageDrawable(i == 0 ? selectedDrawable : unselectedDrawable);
            indicatorLayout.addView(imageView, params);
        }
    }

    /**
     * Produces a rounded rectangle of the indicator size. It relies on indicatorWidth,
     * indicatorHeight and indicatorRadius already being read, which readAttributes ensures by
     * reading them before building any drawable.
     */
    public final GradientDrawable createIndicatorDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(indicatorWidth, indicatorHeight);
        gradientDrawable.setCornerRadius(indicatorRadius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Sizes default to 12dp by 2dp with a 1dp corner radius when their attributes are absent.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        {
            // attrs may be null; the defaults below then apply.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorViewPager);
            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.IndicatorViewPager_indicator_width, KMScreenUtil.dpToPx(getContext(), 12.0f));
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorViewPager_indicator_height, KMScreenUtil.dpToPx(getContext(), 2.0f));
            indicatorRadius = typedArray.getDimensionPixelSize(R.styleable.IndicatorViewPager_indicator_radius, KMScreenUtil.dpToPx(getContext(), 1.0f));

            // A plain colour attribute arrives as a ColorDrawable and is converted into a rounded
            // indicator shape. Any other drawable is used as given, keeping its own shape and
            // size. A missing value falls back to the default colour resource.
            Drawable indicatorSelectedColor = typedArray.getDrawable(R.styleable.IndicatorViewPager_indicatorSelectedColor);
            if (indicatorSelectedColor == null) {
                this.selectedDrawable = createIndicatorDrawable(ContextCompat.getColor(context, defaultSelectedColor));
            } else if (indicatorSelectedColor instanceof ColorDrawable) {
                this.selectedDrawable = createIndicatorDrawable(((ColorDrawable) indicatorSelectedColor).getColor());
            } else this.selectedDrawable = indicatorSelectedColor;

            Drawable indicatorUnselectedColor = typedArray.getDrawable(R.styleable.IndicatorViewPager_indicatorUnselectedColor);
            if (indicatorUnselectedColor == null) {
                // defaultUnselectedColor is a colour value itself, not a resource id, so unlike
                // defaultSelectedColor it is passed straight through without
                // ContextCompat.getColor.
                this.unselectedDrawable = createIndicatorDrawable(defaultUnselectedColor);
            } else if (indicatorUnselectedColor instanceof ColorDrawable) {
                this.unselectedDrawable = createIndicatorDrawable(((ColorDrawable) indicatorUnselectedColor).getColor());
            } else this.unselectedDrawable = indicatorUnselectedColor;
            // Halved because setupIndicators puts this margin on both sides of each indicator.
            // With the 4dp default each side gets 2dp, so neighbouring indicators end up 4dp
            // apart.
            indicatorSpace = typedArray.getDimensionPixelSize(R.styleable.IndicatorViewPager_indicator_space, KMScreenUtil.dpToPx(getContext(), 4.0f)) / 2;
            typedArray.recycle();
        }
        initViews(context);
    }

    public final void initViews(Context context) {
        // Attached directly to this view, so findViewById below can locate the pager and the
        // indicator row.
        LayoutInflater.from(context).inflate(R.layout.viewpager_indicator_layout, this);
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.indicator_layout);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The adapter is refreshed and the indicators updated before the listener is
                // notified, so the listener runs after both.
                adapter.notifyDataSetChanged();
                updateSelection(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }
        });
    }

    /**
     * The cast assumes every child of the row is an AppCompatImageView, as setupIndicators
     * creates. A position outside the row's range leaves all indicators unselected.
     */
    public final void updateSelection(int currentPosition) {
        if (indicatorLayout == null || indicatorLayout.getChildCount() <= 0) return;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            AppCompatImageView img = (AppCompatImageView) indicatorLayout.getChildAt(i);
            img.setImageDrawable(i == currentPosition ? selectedDrawable : unselectedDrawable);
        }
    }

    /**
     * Indicators are built from getCount at this moment. Within this class setupIndicators is
     * called only here, so a later change in page count needs another setAdapter call to resize
     * the row.
     */
    public void setAdapter(@NonNull PagerAdapter adapter) {
        this.adapter = adapter;
        if (viewPager != null) viewPager.setAdapter(adapter);
        setupIndicators(adapter.getCount());
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public interface PageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Exposes the inner pager, for example for setCurrentItem; the listener added in initViews
     * still updates the indicators for such changes.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
