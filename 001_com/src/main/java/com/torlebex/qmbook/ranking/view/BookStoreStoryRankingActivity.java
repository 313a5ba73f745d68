/*
 * Shows the short-story ranking: a scrollable row of category tabs above a FastViewPager whose
 * pages come from RankingStoryListAdapter, fed by BookStoryRankingViewModel. inject reads the
 * category from the intent, configures the view model, starts loadData and registers observers for
 * the category list, the update time and errors. createSuccessView binds the tab row, the
 * update-time label, the loading overlay and the collapsing app bar, and initData creates the
 * pager and adapter. The observers write to those views. LiveData delivers only once the activity
 * is started, by which point these setup methods have run. Tab clicks drive the pager and pager
 * swipes drive the tab row, so the two stay in step.
 */
package com.torlebex.qmbook.ranking.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.ranking.model.entity.RankingErrorEntity;
import com.torlebex.qmbook.ranking.model.entity.RankingResponse;
import com.torlebex.qmbook.ranking.view.adapter.RankingStoryListAdapter;
import com.torlebex.qmbook.ranking.view.widget.BookStoryTitleBar;
import com.torlebex.qmbook.ranking.viewmodel.BookStoryRankingViewModel;
import com.torlebex.qmbook.store.view.widget.BookStoreScrollView;
import com.torlebex.qmbook.store.view.widget.RankingScrollView;
import com.torlebex.qmbook.widget.BookStoreRankLoadingView;
import com.torlebex.qmres.bubble.KMCommonBubblePopup;
import com.torlebex.qmres.fastviewpager.FastViewPager;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 短篇榜单
 */

@RouterUri(host = "book", path = "/storystore_ranking")
public class BookStoreStoryRankingActivity extends BaseBookActivity {
    public BookStoryTitleBar titleBar;
    public AppBarLayout appBarLayout;
    public RankingScrollView scrollView;
    public FastViewPager viewPager;
    public TextView updateTimeView;
    public ImageView insuranceIcon;
    public BookStoryRankingViewModel viewModel;
    public RankingStoryListAdapter listAdapter;
    public BookStoreRankLoadingView loadingView;
    public String categoryId = "";
    public String categoryType = "";
    public int popupWidth;
    public int popupHeight;

    @Override
    public boolean needInject() {
        return true;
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
        View contentView = LayoutInflater.from(BookStoreStoryRankingActivity.this).inflate(R.layout.ranking_story_activity, null);
        // The popup size is converted to pixels once and reused each time the bubble is shown.
        popupWidth = KMScreenUtil.getDimensPx(this, R.dimen.dp_120);
        popupHeight = KMScreenUtil.getDimensPx(this, R.dimen.dp_28);
        titleBar = contentView.findViewById(R.id.ranking_navigation);
        scrollView = contentView.findViewById(R.id.scrollView);
        updateTimeView = contentView.findViewById(R.id.update_time_tv);
        loadingView = contentView.findViewById(R.id.page_loading_view);
        scrollView.setClickListener(new BookStoreScrollView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // A tab click selects both the tab and the page. If that category has a stat code,
                // an event is sent with "[action]" replaced by "_click", for example
                // "rank[action]" becomes "rank_click".
                scrollView.selectTab(position);
                viewPager.setCurrentItem(position);
                RankingResponse.CategoryEntity entity = viewModel.getCategory(position);
                if (null != entity && TextUtil.isNotEmpty(entity.getStat_code())) {
                    ClickEventTracker.sendClickEventWithStringParams(entity.getStat_code().replace("[action]", "_click"), entity.getStat_params());
                }
            }
        });
        insuranceIcon = contentView.findViewById(R.id.update_time_insurance_iv);
        insuranceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final KMCommonBubblePopup.Builder builder = new KMCommonBubblePopup.Builder(BookStoreStoryRankingActivity.this);
                //设置内容文本
                builder.setContent(getString(R.string.book_store_story_pop_content));
                //设置箭头方向
                builder.setTriangleDirection(2);
                builder.setBubbleBackgroundColor(getResources().getColor(R.color.color_80000000));

                final KMCommonBubblePopup mPopupWindow = builder.build();

                mPopupWindow.setHeight(popupHeight);
                mPopupWindow.setWidth(popupWidth);

                mPopupWindow.setOutsideTouchable(true);
                // The x offset centres the popup under the icon. For example, a 240px popup and a
                // 48px icon give -120 + 24 = -96, which puts both centres on the same vertical
                // line.
                mPopupWindow.showAsDropDown(insuranceIcon, -mPopupWindow.getWidth() / 2 + insuranceIcon.getWidth() / 2, 0);
                //在 view 绘制完成后再设置箭头偏移
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Half of popupWidth puts the arrow at the bubble's horizontal centre,
                        // matching the centring offset used in showAsDropDown.
                        mPopupWindow.setTriangleOffset(popupWidth / 2 );
                        mPopupWindow.getContentView().invalidate();
                    }
                });
            }
        });
        appBarLayout = contentView.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses, so evHeight is the collapsed distance in pixels.
                int evHeight = -verticalOffset;
                showTitleBarShadow(evHeight > 5);
                // The app bar fades linearly while the title fades in by the same amount. At 64px
                // collapsed the bar alpha is 0.75 and the title alpha is 0.25, and the bar reaches
                // 0 at 256px. The shadow appears once the bar has collapsed more than 5px.
                float alpha = 1 - evHeight * 1.0f / 256;
                BookStoreStoryRankingActivity.this.appBarLayout.setAlpha(alpha);
                setTitleAlpha(1 - alpha);
            }
        });
        initTitleBar();
        ClickEventTracker.sendClickEvent("bs-rank-shortstory_#_#_open");
        return contentView;
    }

    @Override
    public void initData() {
        super.initData();
        initViewPager();
    }

    public final void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        listAdapter = new RankingStoryListAdapter(this);
        viewPager.setAdapter(listAdapter);
        // Keeps two pages on each side of the current one alive, so nearby categories do not
        // reload when the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is switched off on every page except the first, and the tab row
                // follows swipes so it matches clicks made on the tabs.
                setCloseSlidingPane(0 != position);
                scrollView.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public void onLoadData() {
        // Only marks the outer page as loaded. Real loading starts from viewModel.loadData in
        // inject, and its progress is shown through updateLoadStatus.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
    }

    @Override
    public void inject() {
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("INTENT_CATEGORY_ID");
            categoryType = intent.getStringExtra("INTENT_CATEGORY_TYPE");
        }
        viewModel = new ViewModelProvider(this).get(BookStoryRankingViewModel.class);
        // The category is set on the view model before loadData, so the first request already uses
        // the values from the intent.
        viewModel.setNeedRefresh(false).setCategoryType(categoryType).setCategoryId(categoryId);
        viewModel.loadData();
        viewModel.getCategoryLiveData().observe(this, new Observer<List<RankingResponse.CategoryEntity>>() {
            @Override
            public void onChanged(List<RankingResponse.CategoryEntity> categoryEntityList) {
                // A null or empty list is ignored and leaves the current tabs as they are.
                // Otherwise the same selected position from the view model is given to the tab
                // row, the adapter and the pager, so all three start on one category.
                if (TextUtil.isNotEmpty(categoryEntityList)) {
                    int currentPosition = viewModel.getSelectedPosition();
                    scrollView.setTabs(categoryEntityList, currentPosition);
                    listAdapter.setData(categoryEntityList.size(), categoryEntityList, categoryId, categoryType, currentPosition);
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        });

        viewModel.getUpdateTimeLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String updateTime) {
                if (TextUtil.isNotEmpty(updateTime)) {
                    // An empty update time leaves the label's previous text in place.
                    updateTimeView.setText(getString(R.string.book_store_story_update_time, updateTime));
                }
            }
        });

        viewModel.getErrorLiveData().observe(this, new Observer<RankingErrorEntity>() {
            @Override
            public void onChanged(RankingErrorEntity rankingErrorEntity) {
                // Forwards the error's load status to the overlay. The outer page keeps its
                // success state.
                updateLoadStatus(rankingErrorEntity.getLoadStatus());
            }
        });
    }


    /**
     * 初始化标题
     */
    public final void initTitleBar() {
        if (titleBar != null) {
            titleBar.setTitleBarName(getString(R.string.book_store_story_title_name));
            titleBar.setListener(new BookStoryTitleBar.OnBackListener() {
                @Override
                public void onBack() {
                    // The title bar's back action closes the activity directly.
                    finish();
                }
            });
        }
    }

    /**
     * 更新加载loading 状态
     */
    public void updateLoadStatus(int status) {
        // The outer status is always set to success, so progress and errors show only in
        // loadingView. Status 2 hides that overlay, every other value shows it, and the view
        // receives the status in both cases.
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        if (2 == status) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        loadingView.notifyLoadStatus(status);
    }


    /**
     * 设置标题透明度
     */
    public void setTitleAlpha(float alpha) {
        if (titleBar != null) {
            titleBar.setTitleAlpha(alpha);
        }

    }

    /**
     * 显示收起 标题阴影
     */
    public void showTitleBarShadow(boolean isShowShadow) {
        if (titleBar != null) {
            titleBar.setShadowVisible(isShowShadow);
        }
    }
}
