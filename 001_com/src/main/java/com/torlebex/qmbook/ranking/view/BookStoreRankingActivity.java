/*
 * Shows the book-store ranking screen by placing a BookStoreRankingFragment, marked SOURCE_SECOND,
 * inside a layout that also holds a right-side drawer. initData reads channel, tab and category
 * values from the launching intent, and onLoadData passes them to the fragment, so onLoadData
 * depends on initData having run. The drawer starts locked closed and is unlocked only while it is
 * open. Back handling and the swipe-back touch check both look at the drawer first. A page-change
 * listener handed to the fragment turns swipe-back off on every page except the first, and tells
 * the selected child page to attach its listener.
 */
package com.torlebex.qmbook.ranking.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 书城榜单详情页面
 */
@RouterUri(host = "book", path = "/ranking")
public class BookStoreRankingActivity extends BaseBookActivity {

    public DrawerLayout drawerLayout;
    public String channelType;
    public String tabType = "";
    public String categoryId = "";
    public String categoryType = "";

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public void inject() {
    }

    @Override
    public int getStintCode() {
        return 19;
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createSuccessView() {
        View contentView = LayoutInflater.from(BookStoreRankingActivity.this).inflate(R.layout.ranking_activity, null);
        drawerLayout = contentView.findViewById(R.id.drawer_layout);
        // LOCKED_CLOSED stops the user from dragging the drawer open with an edge gesture, so the
        // drawer can only appear when code opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Once the drawer is open it is unlocked, so the user can drag it shut.
                // onDrawerClosed locks it again, which means UNLOCKED is seen exactly while the
                // drawer is open.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        return contentView;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra returns null for a missing extra, so any of these fields can become
            // null here, replacing the "" initializers.
            channelType = intent.getStringExtra("INTENT_CHANNEL_TYPE");
            tabType = intent.getStringExtra("INTENT_TAB_TYPE");
            categoryId = intent.getStringExtra("INTENT_CATEGORY_ID");
            categoryType = intent.getStringExtra("INTENT_CATEGORY_TYPE");
        }
        // A missing or empty channel falls back to "hot_list". The other three values get no
        // fallback here.
        if (TextUtils.isEmpty(channelType)) {
            channelType = "hot_list";
        }
    }

    @Override
    public void initSlidingPaneBack() {
        super.initSlidingPaneBack();
        if (isSwipeBackEnable) {
            mSlidingPaneLayout.addOnTouchInterceptListener(new SwipeBackLayout.onTouchInterceptListener() {

                @Override
                public boolean intercept(float downX, float downY) {
                    // Returns false when no right drawer is showing, after closing any drawer.
                    // Returns true while the right drawer is visible.
                    if (null != drawerLayout && !drawerLayout.isDrawerVisible(Gravity.RIGHT)) {
                        drawerLayout.closeDrawers();
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public final boolean isDrawerUnlocked() {
        if (null == drawerLayout) {
            return false;
        }
        // Only the right-edge drawer's lock mode is checked. Given the listener above, true means
        // that drawer is currently open.
        return DrawerLayout.LOCK_MODE_UNLOCKED == (drawerLayout.getDrawerLockMode(Gravity.RIGHT));
    }

    @Override
    public void onLoadData() {
        BookStoreRankingFragment rankingFragment = BookStoreRankingFragment.newInstance(tabType, channelType,
                BookStoreRankingFragment.SOURCE_SECOND, categoryId, categoryType);
        rankingFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes true for every page except index 0, so swipe-back behaves differently
                // away from the first tab.
                setCloseSlidingPane(position != 0);
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            public final void selectPage(final int position) {
                // getRankingFragment returns null until the fragment has built its adapter, so the
                // null check covers selections that happen before that.
                BaseRankingFragment fragment = rankingFragment.getRankingFragment(position);
                if (fragment != null) {
                    fragment.addPageChangeListener();
                }
            }
        });
        // replace() drops any fragment already in fl_container. commit() runs the transaction
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, rankingFragment).commit();

        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        ClickEventTracker.sendClickEvent("bs-rank_#_#_open");
    }

    @Override
    public void setExitSwichLayout() {
        // When the drawer is open, an exit request only closes the drawer and does not leave the
        // screen.
        if (isDrawerUnlocked()) {
            drawerLayout.closeDrawers();
        } else {
            super.setExitSwichLayout();
        }
    }
}
