/*
 * Book store title bar that stacks a search and sign-in view, a sticky tab strip and a status bar
 * image, all inflated from one layout. setupWithPager builds the tab adapter and binds the
 * indicator to a ViewPager. The tab setters forward to that adapter and do nothing before it
 * exists, and the search-related setters forward to searchSignInView. When attached, the bar sizes
 * the top spacer, the status bar image and itself from the status bar height. A post after layout
 * sets the minimum height to the part below the search view.
 */
package com.torlebex.qmbook.store.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.model.entity.TabEntity;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmbook.tab.indicators.CommonNavigator;
import com.torlebex.qmbook.tab.indicators.MagicIndicator;
import com.torlebex.qmbook.widget.scroll.StickyLinearLayout;
import com.torlebex.qmmodulecore.appinfo.entity.AppThemeEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import unnamed.AppConfigManager;
import unnamed.IndicatorPagerHelper;
import unnamed.StatusBarHelper;
import unnamed.TabNavigatorAdapter;

/**
 * 带状的title bar
 */
public class BookStoreStripTitleBar extends LinearLayout {
    public MagicIndicator magicIndicator;
    public CommonNavigator navigator;
    public StickyLinearLayout stickyLayout;
    public View topSpace;
    /**
     * Image behind the status bar area; onAttachedToWindow sizes it, and the bar copies its
     * height.
     */
    public KMImageView statusBarView;
    public SearchSignInView searchSignInView;
    /**
     * Starts at the dp_38 dimension and is replaced by the search view's measured height once that
     * is positive.
     */
    public int searchSignInHeight;
    public TabNavigatorAdapter tabAdapter;

    public BookStoreStripTitleBar(Context context) {
        super(context);
        init(context);
    }

    public BookStoreStripTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookStoreStripTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bookstore_strip_title_bar, this);
        magicIndicator = view.findViewById(R.id.book_store_strip_layout);
        searchSignInView = view.findViewById(R.id.search_view);
        stickyLayout = view.findViewById(R.id.sticky_layout);
        topSpace = view.findViewById(R.id.top_space);
        searchSignInHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_38);
        statusBarView = view.findViewById(R.id.book_store_status_bar);
        navigator = new CommonNavigator(context);
        // Runs after the first layout pass, so the measured sizes are filled in. For example, with
        // the bar measured at 200 px and the search view at 114 px, the minimum height becomes 86;
        // a result of zero or less leaves the minimum unchanged.
        post(new Runnable() {
            @Override
            public void run() {
                int searchHeight = searchSignInView.getMeasuredHeight();
                if (searchHeight > 0) {
                    searchSignInHeight = searchHeight;
                }
                int magicIndicatorHeight = BookStoreStripTitleBar.this.getMeasuredHeight() - searchSignInHeight;
                if (magicIndicatorHeight > 0) {
                    setMinimumHeight(magicIndicatorHeight);
                }
            }
        });
    }


    /**
     * Every call creates a new TabNavigatorAdapter, so tab sizes, colors, visibility and the item
     * click callback must be set again after this; when called earlier, those setters did nothing
     * or went to the old adapter. A null titleList leaves the tabs untouched.
     */
    public void setupWithPager(ViewPager pager, List<TabEntity> titleList) {
        if (magicIndicator == null || titleList == null) {
            return;
        }
        tabAdapter = new TabNavigatorAdapter(getContext(), titleList);
        AppThemeEntity appThemeEntity = AppConfigManager.getInstance().getRemoteThemeEntity();
        // Only a remote theme can turn on white tab text; otherwise it is always off.
        if (appThemeEntity.isRemoteTheme()) {
            tabAdapter.setWhiteColor(appThemeEntity.isWhiteColor());
        } else {
            tabAdapter.setWhiteColor(false);
        }
        navigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
        IndicatorPagerHelper.bind(magicIndicator, pager);
    }


    public void applyScrollAlpha(float alpha, boolean isBannerPlaying) {
        if (searchSignInView != null && searchSignInView.getAlpha() != alpha) {
            searchSignInView.setAlpha(alpha);
        }
        AppThemeEntity appThemeEntity = AppConfigManager.getInstance().getRemoteThemeEntity();
        boolean isRemoteTheme = appThemeEntity.isRemoteTheme();
        // The sticky strip turns white only when the search view is fully transparent and no
        // remote theme is active; in every other case it is transparent.
        if (alpha == 0 && !isRemoteTheme) {
            stickyLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            stickyLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        setBannerPlaying(isBannerPlaying);
    }

    public void setBannerPlaying(boolean isPlaying) {
        if (searchSignInView != null) {
            searchSignInView.setBannerPlaying(isPlaying);
        }
    }

    public int getSearchSignInHeight() {
        return searchSignInHeight;
    }

    public void setHotSearches(List<SearchHotResponse.SearchDisposeEntity> hotSearches, boolean flashPlaying) {
        if (searchSignInView != null) {
            searchSignInView.setHotSearchData(hotSearches, flashPlaying);
        }
    }

    public void setFragment(BookStoreFragment fragment) {
        if (searchSignInView != null) {
            searchSignInView.setFragment(fragment);
        }
    }

    public void setSignInData(boolean isOpenNetProfit) {
        if (searchSignInView != null) {
            searchSignInView.setSignInData(isOpenNetProfit);
        }
    }

    public void setSignInWhiteIcon(boolean isWhiteIcon) {
        if (searchSignInView != null) {
            searchSignInView.setSignInStyle(isWhiteIcon);
        }
    }
    public void setListener(TitleBarSearchView.SearchClickListener listener) {
        if (searchSignInView != null) {
            searchSignInView.setListener(listener);
        }
    }

    /**
     * The adapter takes the unselected size first, so the arguments are passed to it in reverse
     * order.
     */
    public void setTabTextSizes(float selectedSize, float unselectedSize) {
        if (tabAdapter != null) {
            tabAdapter.setTabTextSize(unselectedSize, selectedSize);
        }
    }

    public void setTabTextColors(int tabTextColor, int selectedTabTextColor) {
        if (tabAdapter != null) {
            tabAdapter.setTabTextColor(tabTextColor, selectedTabTextColor);
        }
    }

    public void setIndicatorColor(int color) {
        if (tabAdapter != null) {
            tabAdapter.setIndicatorColor(color);
        }
    }

    public void notifyTabsChanged() {
        if (tabAdapter != null) {
            tabAdapter.refresh();
        }
    }

    public void setStatusBarImg(String url) {
        if (statusBarView != null) {
            statusBarView.setImageURIHighQuality(url);
            // The focus point is set only for a non-empty url.
            if (TextUtil.isNotEmpty(url)) {
                statusBarView.setActualImageFocusPoint(new PointF(0f, 1f));
            }
        }
    }

    public KMImageView getStatusBarView() {
        return statusBarView;
    }

    public void setTabVisible(int index, boolean isVisible) {
        if (tabAdapter != null) {
            tabAdapter.setTabShown(index, isVisible);
        }
    }

    public void setOnItemClickCallBack(TabNavigatorAdapter.OnItemClickCallBack onItemClickCallBack) {
        if (tabAdapter != null) {
            tabAdapter.setOnItemClickCallBack(onItemClickCallBack);
        }
    }

    /**
     * Requires the context to be an Activity, because of the cast below. The top spacer takes the
     * status bar height, the status bar image takes that height plus dp_90, and the bar's own
     * height is set to match the image.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int statusHeight = StatusBarHelper.getStatusBarHeight((Activity) getContext(), statusBarView);

        if (topSpace != null) {
            topSpace.getLayoutParams().height = statusHeight;
            topSpace.requestLayout();
        }
        ViewGroup.LayoutParams tempParams = statusBarView.getLayoutParams();
        tempParams.height = statusHeight + getResources().getDimensionPixelOffset(R.dimen.dp_90);
        statusBarView.setLayoutParams(tempParams);

        ViewGroup.LayoutParams params = getLayoutParams();
        // The bar's height equals the status bar image height; with a 60 px status bar, that is 60
        // plus the dp_90 pixel size.
        params.height = tempParams.height;
        setLayoutParams(params);
    }
}
