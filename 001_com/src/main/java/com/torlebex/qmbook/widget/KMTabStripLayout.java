package com.torlebex.qmbook.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of text tabs bound to a ViewPager (one tab per page title): a tap selects the
 * page and tells the ItemClickListener; the selected tab is larger and in the selected colour.
 * Subclasses change how a tab is built (addTextTab, addTabView) or bound (onBindTab).
 */
public class KMTabStripLayout extends HorizontalScrollView {
    public LinearLayout tabContainer;
    public ViewPager viewPager;
    public int tabCount;
    public int currentPosition;
    public int tabPaddingHorizontal;
    public int tabPaddingTop;
    public LinearLayout.LayoutParams wrapContentParams;
    public ItemClickListener itemClickListener;
    public final PageListener pageListener = new PageListener();
    /** Text sizes in sp. */
    public float selectedTabTextSize = 18f;
    public float tabTextSize = 16f;
    public int selectedTabTextColor = Color.parseColor("#222222");
    public int tabTextColor = Color.parseColor("#666666");

    public KMTabStripLayout(Context context) {
        this(context, null);
    }

    public KMTabStripLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMTabStripLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float density = context.getResources().getDisplayMetrics().density;
        tabPaddingHorizontal = (int) (10 * density);
        tabPaddingTop = 0;
        wrapContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        currentPosition = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        populateTabs();
    }

    public void populateTabs() {
        tabContainer.removeAllViews();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i);
        }
        updateTabStyles();
    }

    public void addTextTab(int position) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        CharSequence title = adapter == null ? "" : adapter.getPageTitle(position);
        createTextTab(position, title == null ? "" : title.toString());
    }

    public TextView createTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        addTabView(position, tab);
        return tab;
    }

    public void addTabView(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTabClickable()) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClickCallBack(position);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        tabView.setPadding(tabPaddingHorizontal, tabPaddingTop, tabPaddingHorizontal, 0);
        tabContainer.addView(tabView, position, wrapContentParams);
    }

    /**
     * Binds a tab's look to its selection; text tabs are styled by updateTabStyles.
     */
    public void onBindTab(View itemView, int position, boolean selected) {
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTabTextSize : tabTextSize);
                tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
                tab.setTypeface(selected && isBoldTabTitle() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            onBindTab(child, i, selected);
        }
    }

    public boolean isBoldTabTitle() {
        return false;
    }

    public boolean isTabClickable() {
        return true;
    }

    /**
     * @param selectedSize text size of the selected tab, in sp
     * @param normalSize   text size of the other tabs, in sp
     */
    public void setTabTextSize(float selectedSize, float normalSize) {
        this.selectedTabTextSize = selectedSize;
        this.tabTextSize = normalSize;
        updateTabStyles();
    }

    public void setSelectedTabTextColor(int color) {
        this.selectedTabTextColor = color;
        updateTabStyles();
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = color;
        updateTabStyles();
    }

    public void setOnItemClickCallBack(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void scrollToChild(int position) {
        if (position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        View child = tabContainer.getChildAt(position);
        smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
    }

    public interface ItemClickListener {
        void onItemClickCallBack(int position);
    }

    public class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateTabStyles();
            scrollToChild(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
