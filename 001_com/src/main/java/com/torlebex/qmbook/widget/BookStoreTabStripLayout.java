/*
 * Builds the book store tab strip, where each tab is either a text tab or an image tab
 * (MustReadTabItem), driven by a list of TabEntity. setTabData stores the list, sets tabCount,
 * reads the remote theme to decide whether unselected image tabs use white icons, and then calls
 * populateTabs. addTextTab and addTabView create each tab and insert it into tabContainer.
 * onBindTab keeps each entity's selected flag in step with the strip and swaps image-tab icons. A
 * tab click notifies itemClickListener and then moves the ViewPager, which must already have an
 * adapter when it is set.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmmodulecore.appinfo.entity.AppThemeEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.AppConfigManager;
import unnamed.AppContextHolder;
import unnamed.R;

public class BookStoreTabStripLayout extends KMTabStripLayout {
    /**
     * Shared by every image tab: wrap-content width and a fixed dp_28 height. addTabView writes
     * mustReadTopMargin into it before each image tab is added.
     */
    public LinearLayout.LayoutParams imageTabLayoutParams;
    public int defaultTopMargin;
    public int mustReadTopMargin;
    /**
     * Tab data indexed by tab position and assigned by setTabData. onBindTab ignores calls while
     * it is empty or the position is out of range, but addTextTab reads it without a bounds check.
     */
    public List<TabEntity> tabEntities;
    /**
     * True only when the remote theme is active and reports a white color. While true, image tabs
     * show their white icon when unselected.
     */
    public boolean whiteThemeTabs;

    public BookStoreTabStripLayout(Context context) {
        super(context);
    }

    public BookStoreTabStripLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookStoreTabStripLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        imageTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                KMScreenUtil.getDimensPx(context, R.dimen.dp_28));
        mustReadTopMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_11);
        defaultTopMargin = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);

    }

    @Override
    public void onBindTab(View itemView, int position, boolean selected) {
        // Missing data and out-of-range positions are ignored, so binding before setTabData, or
        // past the end of a shorter list, does nothing.
        if (!TextUtil.isNotEmpty(tabEntities) || position < 0 || position >= tabEntities.size()) {
            return;
        }
        TabEntity tabEntity = tabEntities.get(position);
        // The selected flag is kept on the entity so that addTextTab can restore the matching
        // image padding if the tab is built again.
        tabEntity.setSelected(selected);
        if (itemView instanceof MustReadTabItem) {
            MustReadTabItem mustReadTabItem = (MustReadTabItem) itemView;
            mustReadTabItem.setImagePadding(selected);
            // The white icon is chosen only when the white theme is on and the tab is unselected.
            // For example, with whiteThemeTabs true, a selected tab shows icons[0] and an
            // unselected tab shows icons[1], or icons[0] when only one icon exists.
            mustReadTabItem.setImageResource(whiteThemeTabs && !selected ? tabEntity.getWhiteIcon() : tabEntity.getNormalIcon());
        }
    }

    @Override
    public boolean isBoldTabTitle() {
        return true;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // The pager is stored before the adapter check, so it stays assigned even when the
        // exception is thrown. The page listener is added only when an adapter exists.
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.addOnPageChangeListener(pageListener);
    }

    @Override
    public void addTextTab(int position) {
        TabEntity tabEntity = tabEntities.get(position);
        if (tabEntity == null) {
            return;
        }

        // An image tab starts with the white icon whenever the white theme is on. Its padding
        // follows the selected state stored by the last onBindTab call.
        if (tabEntity.isImage()) {
            MustReadTabItem tabItem = createImageTab(position, whiteThemeTabs ? tabEntity.getWhiteIcon() : tabEntity.getNormalIcon());
            tabItem.setImagePadding(tabEntity.isSelected());
        } else {
            createTextTab(position, tabEntity.getTitle());
        }
    }

    @Override
    public void addTabView(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isTabClickable returns false, the click is dropped and neither the
                // callback nor the page change happens.
                if (!isTabClickable()) {
                    return;
                }
                try {
                    if (viewPager != null) {
                        // The item callback runs before the page changes, and only when a
                        // ViewPager has been set.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClickCallBack(position);
                        }
                        try {
                            // The tag is set before setCurrentItem, so it is already on the pager
                            // during the page switch. A failure while tagging is swallowed so that
                            // the switch still happens.
                            viewPager.setTag("click_tab");
                        } catch (Throwable ignore) {
                        }
                        viewPager.setCurrentItem(position);
                    }
                } catch (NullPointerException e) {
                }
            }
        });
        //如果是大标签
        int paddingTop = tabPaddingTop;
        LinearLayout.LayoutParams tabItemParams = wrapContentParams;
        // Image tabs drop the top padding and use the fixed-height params with the must-read top
        // margin. Text tabs keep tabPaddingTop with a top margin of 0. Both params objects are
        // reused across tabs, so topMargin is written again on every call.
        if (tabView instanceof MustReadTabItem) {
            paddingTop = 0;
            tabItemParams = imageTabLayoutParams;
            tabItemParams.topMargin = mustReadTopMargin;
        } else {
            tabItemParams.topMargin = 0;
        }
        // Horizontal padding is the same on both sides, and bottom padding is always 0.
        tabView.setPadding(tabPaddingHorizontal, paddingTop, tabPaddingHorizontal, 0);
        // The tab is inserted at its position index, so tabs must be added in an order where that
        // index never exceeds the current child count.
        tabContainer.addView(tabView, position, tabItemParams);
    }


    /**
     * Builds an image tab with the given icon, attaches it through addTabView, and returns it so
     * the caller can set its padding.
     */
    public final MustReadTabItem createImageTab(final int position, int icon) {
        MustReadTabItem mustReadTabItem = new MustReadTabItem(getContext());
        mustReadTabItem.setImageResource(icon);
        addTabView(position, mustReadTabItem);
        return mustReadTabItem;
    }

    /**
     * 设置tab显示红点
     */
    public void setTabShowReadPoint(int position, boolean showReadPoint) {
        // The position is checked against the real children of tabContainer, not tabCount.
        // Out-of-range positions and text tabs are ignored.
        if (position < 0 || tabContainer == null || tabContainer.getChildCount() <= position) {
            return;
        }
        View view = tabContainer.getChildAt(position);
        if (view instanceof MustReadTabItem) {
            ((MustReadTabItem) view).setReadPointVisible(showReadPoint);
        }
    }

    /**
     * 设置label数据源
     *
     * @param tabData 不要直接数据源传null
     */
    public void setTabData(List<TabEntity> tabData) {
        // In debug builds an empty list throws immediately. Otherwise a null list is accepted and
        // gives tabCount 0.
        if (AppContextHolder.isDebug() && TextUtil.isEmpty(tabData)) {
            throw new IllegalArgumentException("空数据");
        }
        tabEntities = tabData;
        tabCount = tabData != null ? tabData.size() : 0;

        // The theme is read again on every call. Both fields are set before populateTabs, so
        // addTextTab and onBindTab pick icons from the new data and the new theme.
        final AppThemeEntity themeEntity = AppConfigManager.getInstance().getRemoteThemeEntity();
        if (themeEntity.isRemoteTheme()) {
            whiteThemeTabs = themeEntity.isWhiteColor();
        } else {
            whiteThemeTabs = false;
        }
        populateTabs();
    }


    /**
     * Data for one tab. icons holds the normal icon at index 0 and the white icon at index 1.
     * isImage is fixed at construction and decides between an image tab and a text tab.
     */
    public static class TabEntity implements INetEntity {
        private int[] icons;
        private String title;
        private boolean isSelected;
        private boolean isShowReadPoint;
        private final boolean isImage;

        public TabEntity(boolean isImage) {
            this.isImage = isImage;
        }

        /**
         * Falls back step by step: null or empty gives 0, and a single icon serves both themes.
         * For example, {a} gives a and {a, b} gives b.
         */
        public int getWhiteIcon() {
            if (icons == null || icons.length <= 0) {
                return 0;
            } else if (icons.length < 2) {
                return icons[0];
            } else {
                return icons[1];
            }
        }

        /**
         * Returns 0 when no icons are set. Entries after index 0 are ignored here.
         */
        public int getNormalIcon() {
            if (icons == null || icons.length <= 0) {
                return 0;
            }
            return icons[0];
        }

        public String getTitle() {
            return title;
        }

        public boolean isImage() {
            return isImage;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isShowReadPoint() {
            return isShowReadPoint;
        }

        public void setIcons(int[] icons) {
            this.icons = icons;
        }

        /**
         * Returns this so the title can be chained after the constructor. setIcons returns nothing
         * and cannot be chained.
         */
        public TabEntity setTitle(String title) {
            this.title = title;
            return this;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setShowReadPoint(boolean showReadPoint) {
            isShowReadPoint = showReadPoint;
        }
    }
}
