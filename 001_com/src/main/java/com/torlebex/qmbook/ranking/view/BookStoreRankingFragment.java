/*
 * Builds the ranking tab strip and its pager, and adapts both to where they are shown: "1" as a
 * channel tab, "2" as a standalone page, "3" with the search view hidden. newInstance packs the
 * arguments into a Bundle. inject unpacks them with defaults and creates a fragment-scoped view
 * model. createSuccessView looks up the title bar and pager. onLoadData styles the title bar,
 * attaches the outside page listener, builds the adapter, and schedules its delayed
 * initialisation. For every source except "1" it binds the pager straight away. For source "1",
 * binding waits until setUserVisibleHint reports the fragment visible while the pager still has no
 * adapter.
 */
package com.torlebex.qmbook.ranking.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.base.BaseBookFragment;
import com.torlebex.qmbook.ranking.view.adapter.RankingPagerAdapter;
import com.torlebex.qmbook.ranking.viewmodel.ClassifyRankingSaveInstanceViewModel;
import com.torlebex.qmbook.widget.KMStripTitleBar;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppConfigManager;
import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.StatusBarHelper;
import unnamed.UserManager2;

/**
 * 书城榜单分类
 */
public class BookStoreRankingFragment extends BaseBookFragment {

    public static final String SOURCE_FIRST = "1";//第一频道 Tab
    public static final String SOURCE_SECOND = "2"; //第二频道 独立页面
    public static final String SOURCE_THIRD = "3";

    public ViewPager viewPager;
    public RankingPagerAdapter pagerAdapter;
    public KMStripTitleBar titleBar;
    public ClassifyRankingSaveInstanceViewModel viewModel;
    public String tabType;
    public String channelType;
    public String source;
    public String categoryId = "";
    public String categoryType = "";
    /**
     * Supplied by the host before onLoadData and attached to the pager by addPageChangeListener.
     * It stays null when no host sets it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public boolean needInject() {
        return false;
    }

    public static BookStoreRankingFragment newInstance(String tabType, String channelType,
                                                       String source, String categoryId, String categoryType) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TAB_TYPE", tabType);
        bundle.putString("INTENT_CHANNEL_TYPE", channelType);
        bundle.putString("INTENT_SOURCE", source);
        bundle.putString("INTENT_CATEGORY_ID", categoryId);
        bundle.putString("INTENT_CATEGORY_TYPE", categoryType);
        BookStoreRankingFragment fragment = new BookStoreRankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ranking_fragment, null);
        titleBar = view.findViewById(R.id.ranking_navigation);
        viewPager = view.findViewById(R.id.book_store_view_pager);
        return view;
    }

    @Override
    public void inject() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            tabType = bundle.getString("INTENT_TAB_TYPE");
            // An empty tab type falls back to the user's default tab type. An empty channel falls
            // back to "hot_list", the same default the activity uses.
            if (TextUtils.isEmpty(tabType)) {
                tabType = UserManager2.getInstance().getDefaultTabType();
            }
            channelType = bundle.getString("INTENT_CHANNEL_TYPE");
            if (TextUtils.isEmpty(channelType)) {
                channelType = "hot_list";
            }
            source = bundle.getString("INTENT_SOURCE");
            categoryId = bundle.getString("INTENT_CATEGORY_ID");
            categoryType = bundle.getString("INTENT_CATEGORY_TYPE");
        }

        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the fragment's view.
        viewModel = new ViewModelProvider(this).get(ClassifyRankingSaveInstanceViewModel.class);
        viewModel.setSource(source);
    }

    @Override
    public void onLoadData() {
        if (titleBar != null) {
            // Only the channel-tab variant gets a white bar. Its strip is aligned to the start
            // with an 8dp left margin, built from a copy of the strip's existing layout params.
            if (SOURCE_FIRST.equals(source)) {
                titleBar.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.white));
                HorizontalScrollView stripLayout = titleBar.getTitleBarStripLayout();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(stripLayout.getLayoutParams());
                lp.leftMargin = KMScreenUtil.getDimensPx(mActivity, R.dimen.dp_8);
                lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                stripLayout.setLayoutParams(lp);
            }
            // INVISIBLE, not GONE, so the hidden return or search button still keeps its space in
            // the bar.
            titleBar.getLeftReturnButton().setVisibility(SOURCE_FIRST.equals(source) ? View.INVISIBLE : View.VISIBLE);
            titleBar.getSearchView().setVisibility(SOURCE_THIRD.equals(source) ? View.INVISIBLE : View.VISIBLE);
            titleBar.getTitleBarStripLayout().setTabTextSize(22f, 18f);
        }

        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        // Needs viewPager, which createSuccessView sets. The call is not null-checked.
        addPageChangeListener();
        // Must run before the delayed runnable below, because that runnable dereferences
        // pagerAdapter without a check.
        initAdapter();


        if (null != viewPager) {
            // delayInit runs 50 ms after this call, on the pager's message queue.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.delayInit(mActivity);
                }
            }, 50L);
        }
        // Sources "2" and "3" bind at once. Source "1" binds lazily in setUserVisibleHint.
        if (!SOURCE_FIRST.equals(source)) {
            bindViewPager();
        }
    }

    public final void addPageChangeListener() {
        if (pageChangeListener != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With a remote theme active, each time the fragment becomes visible it switches the
        // status bar to light mode.
        if (AppConfigManager.getInstance().getRemoteThemeEntity().isRemoteTheme()) {
            if (isVisibleToUser) {
                BaseProjectActivity activity = mActivity;
                if (activity != null) {
                    StatusBarHelper.setLightStatusBar(activity, true);
                }
            }
        }
        // Only the channel-tab variant binds here, and only the first time it becomes visible,
        // while the pager still has no adapter. Later visible calls just log.
        if (isVisibleToUser && SOURCE_FIRST.equals(source) && null != viewPager) {
            if (viewPager.getAdapter() == null) {
                KMAdLogCat.d(String.format("%1s type=%2s setUserVisibleHint visible init ViewPager", getClass().getSimpleName(), tabType));
                bindViewPager();
            } else {
                KMAdLogCat.d(String.format("%1s type=%2s setUserVisibleHint visible init DoStatistic", getClass().getSimpleName(), tabType));
            }
        }
        // Every visible transition, for any source, sends the open event and re-notifies the
        // current page.
        if (isVisibleToUser) {
            ClickEventTracker.sendClickEvent("bs-rank_#_#_open");
            notifySelectedPage();
        }
    }

    /**
     * 初始化适配器
     */
    public final void initAdapter() {
        // Tab data is initialised before the adapter reads both the cached data and the tab list
        // from the view model.
        viewModel.initTabData();
        pagerAdapter = new RankingPagerAdapter(getChildFragmentManager(), viewPager,
                channelType, source, viewModel.getCacheData(), viewModel.getTabData(mActivity), categoryId, categoryType);

    }

    public final void bindViewPager() {
        // The adapter goes on first, then the strip is tied to the pager, then the page matching
        // tabType is selected.
        viewPager.setAdapter(pagerAdapter);
        titleBar.getTitleBarStripLayout().setViewPager(viewPager);
        pagerAdapter.setCurrentTab(tabType);
    }


    /**
     * 页面可见时通知当前选中的页面
     */
    public final void notifySelectedPage() {
        // Both checks are needed because visibility callbacks can arrive before onLoadData has
        // created the adapter.
        if (null != pagerAdapter && null != viewPager) {
            pagerAdapter.notifyPageSelected(viewPager.getCurrentItem());
        }
    }

    public void clickToTop() {
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.scrollToTop();
        }
    }


    public BaseRankingFragment getRankingFragment(int position) {
        if (pagerAdapter != null) {
            // Returns null until initAdapter has run. Otherwise the adapter returns the page for
            // that position.
            return pagerAdapter.getItem(position);
        }
        return null;
    }
}
