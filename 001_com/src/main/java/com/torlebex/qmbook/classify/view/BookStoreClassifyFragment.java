/*
 * Shows the classify/ranking tabs in a ViewPager under a strip title bar, either as a top-level
 * tab (SOURCE_MAIN) or opened from elsewhere. inject reads the tab type and source from the
 * arguments and gets a ViewModel holding saved state and the tab list; onLoadData styles the
 * strip, attaches any page-change listener and builds the pager adapter. For other sources the
 * adapter is bound at once, while for SOURCE_MAIN binding waits until setUserVisibleHint first
 * reports the fragment visible; later visible calls forward statistics to the current page
 * instead. Statistics and scroll-to-top go to the page the adapter holds at the current position.
 */
package com.torlebex.qmbook.classify.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.base.BaseBookLazyLoadFragment;
import com.torlebex.qmbook.classify.view.adapter.BookStoreClassifyPagerAdapter;
import com.torlebex.qmbook.ranking.viewmodel.ClassifyRankingSaveInstanceViewModel;
import com.torlebex.qmbook.widget.KMStripTitleBar;
import com.torlebex.qmbook.widget.KMTabStripLayout;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppConfigManager;
import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.ClickToTopListener;
import unnamed.StatisticHandler;
import unnamed.StatusBarHelper;
import unnamed.UserManager2;

/**
 * 书城分类
 */
public class BookStoreClassifyFragment extends BaseBookLazyLoadFragment implements StatisticHandler, ClickToTopListener {
    /**
     * The source decides layout and binding timing; any value other than SOURCE_MAIN, including
     * null, follows the other path.
     */
    public static final String SOURCE_MAIN = "1";//层级1来源
    public static final String SOURCE_OTHER = "2";//层级2来源

    public KMStripTitleBar stripTitleBar;
    public ViewPager viewPager;
    public BookStoreClassifyPagerAdapter pagerAdapter;
    public String tabType;
    public String source;
    public ClassifyRankingSaveInstanceViewModel saveInstanceViewModel;

    public ViewPager.OnPageChangeListener pageChangeListener;

    public static BookStoreClassifyFragment newInstance(String tabType, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TAB_TYPE", tabType);
        bundle.putString("INTENT_SOURCE", source);
        BookStoreClassifyFragment fragment = new BookStoreClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores "" as the tab type, so inject falls back to the type from UserManager2.
     */
    public static BookStoreClassifyFragment newInstanceBySource(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TAB_TYPE", "");
        bundle.putString("INTENT_SOURCE", source);
        BookStoreClassifyFragment fragment = new BookStoreClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only takes effect if set before onLoadData, because addPageChangeListener runs there once.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ranking_fragment, null);
        stripTitleBar = view.findViewById(R.id.ranking_navigation);
        viewPager = view.findViewById(R.id.book_store_view_pager);
        return view;
    }

    @Override
    public void inject() {
        // With no arguments, tabType and source stay null, so source is not SOURCE_MAIN and the
        // fragment binds the pager in onLoadData.
        if (getArguments() != null) {
            tabType = getArguments().getString("INTENT_TAB_TYPE");
            if (TextUtils.isEmpty(tabType)) {
                tabType = UserManager2.getInstance().getClassifyTabType();
            }
            source = getArguments().getString("INTENT_SOURCE", SOURCE_MAIN);
        }
        // Scoped to this fragment, so the same ViewModel instance is returned while the fragment's
        // ViewModel store is kept.
        saveInstanceViewModel = new ViewModelProvider(this).get(ClassifyRankingSaveInstanceViewModel.class);
    }

    @Override
    public void onLoadData() {
        if (stripTitleBar != null) {
            // As a top-level tab, the strip is aligned to the start with an 8dp margin, and
            // tapping the tab already shown scrolls that page to top instead of switching.
            if (SOURCE_MAIN.equals(source)) {
                KMTabStripLayout tabStripLayout = stripTitleBar.getTitleBarStripLayout();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabStripLayout.getLayoutParams());
                params.leftMargin = KMScreenUtil.getDimensPx(mActivity, R.dimen.dp_8);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                tabStripLayout.setLayoutParams(params);
                tabStripLayout.setOnItemClickCallBack(new KMTabStripLayout.ItemClickListener() {
                    @Override
                    public void onItemClickCallBack(int postion) {
                        if (viewPager != null && pagerAdapter != null && postion == viewPager.getCurrentItem()) {
                            pagerAdapter.scrollToTop();
                        }
                    }
                });
            }
            // The back button is shown only when opened from another page.
            stripTitleBar.getLeftReturnButton().setVisibility(SOURCE_MAIN.equals(source) ? View.GONE : View.VISIBLE);
            stripTitleBar.getTitleBarStripLayout().setTabTextSize(22.0F, 16.0F);
        }
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        // The listener is added before the adapter exists; it is not removed here, so calling
        // onLoadData again would attach it twice.
        addPageChangeListener();
        initPagerAdapter();
        // SOURCE_MAIN defers binding to setUserVisibleHint, so the adapter stays unset until the
        // tab is first shown.
        if (!SOURCE_MAIN.equals(source)) {
            bindViewPager();
        }
    }

    /**
     * Assumes viewPager was found in createSuccessView; a null pager here would throw.
     */
    public final void addPageChangeListener() {
        if (pageChangeListener != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * initData must run before the saved data and tab list are read, since both are passed into
     * the adapter constructor.
     */
    public final void initPagerAdapter() {
        saveInstanceViewModel.initData();
        pagerAdapter = new BookStoreClassifyPagerAdapter(mActivity, getChildFragmentManager(), viewPager, source, saveInstanceViewModel.getSavedInstanceData(), saveInstanceViewModel.getTabList(mActivity));
    }

    /**
     * The adapter must be set before the strip is linked to the pager, and selectTab runs last so
     * the requested tab is chosen among the bound pages.
     */
    public final void bindViewPager() {
        viewPager.setAdapter(pagerAdapter);
        stripTitleBar.getTitleBarStripLayout().setViewPager(viewPager);
        pagerAdapter.selectTab(tabType);
    }

    @Override
    public void clickToTop() {
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.scrollToTop();
        }
    }

    @Override
    public void doStatistic() {
        try {
            // Any exception here, for example pagerAdapter still null before initPagerAdapter, is
            // caught and logged instead of being thrown.
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof StatisticHandler) {
                ((StatisticHandler) fragment).doStatistic();
            }
        } catch (Exception e) {
            KMAdLogCat.d(String.format("%1s DoStatistic error = %2s", getClass().getSimpleName(), e.getMessage()));
        }
    }

    @Override
    public void doStatisticByType(int type) {
        try {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof StatisticHandler) {
                ((StatisticHandler) fragment).doStatisticByType(type);
            }
        } catch (Exception e) {
            KMAdLogCat.d(String.format("%1s DoStatistic error = %2s", getClass().getSimpleName(), e.getMessage()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // With a remote theme, the status bar is refreshed each time the fragment becomes visible
        // and has an activity.
        if (AppConfigManager.getInstance().getRemoteThemeEntity().isRemoteTheme() && isVisibleToUser) {
            if (mActivity != null) {
                StatusBarHelper.updateStatusBar(mActivity, true);
            }
        }
        // For SOURCE_MAIN the first visible call binds the pager; once an adapter exists, later
        // visible calls send statistics for the current page instead.
        if (isVisibleToUser && SOURCE_MAIN.equals(source)) {
            if (viewPager != null) {
                if (viewPager.getAdapter() == null) {
                    KMAdLogCat.d(String.format("%1s type=%2s setUserVisibleHint visible init ViewPager", getClass().getSimpleName(), tabType));
                    bindViewPager();
                } else {
                    KMAdLogCat.d(String.format("%1s type=%2s setUserVisibleHint visible init DoStatistic", getClass().getSimpleName(), tabType));
                    doStatistic();
                }
            }
        }

        // Sent on every visible call, whatever the source.
        if (isVisibleToUser) {
            ClickEventTracker.sendClickEvent("section_#_#_open");
        }
    }
}
