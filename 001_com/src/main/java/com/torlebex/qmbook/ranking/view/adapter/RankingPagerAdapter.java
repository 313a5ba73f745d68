package com.torlebex.qmbook.ranking.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.ranking.view.BaseRankingFragment;
import com.torlebex.qmbook.store.model.entity.TabEntity;

import java.util.HashMap;
import java.util.List;

/** Pages of the ranking: one {@link BaseRankingFragment} per reading-preference tab. */
public class RankingPagerAdapter extends FragmentStatePagerAdapter {
    private final ViewPager viewPager;
    private final String channelType;
    private final String source;
    private final HashMap<String, String> savedData;
    private final List<TabEntity> tabs;
    private final String categoryId;
    private final String categoryType;
    private final BaseRankingFragment[] pages;

    public RankingPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, String channelType, String source,
                               HashMap<String, String> savedData, List<TabEntity> tabs, String categoryId, String categoryType) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.viewPager = viewPager;
        this.channelType = channelType;
        this.source = source;
        this.savedData = savedData;
        this.tabs = tabs;
        this.categoryId = categoryId;
        this.categoryType = categoryType;
        this.pages = new BaseRankingFragment[tabs.size()];
    }

    /** Creates the pages ahead of the pager's first layout. */
    public void delayInit(Context context) {
        for (int i = 0; i < pages.length; i++) {
            getItem(i);
        }
    }

    @Override
    public BaseRankingFragment getItem(int position) {
        if (pages[position] == null) {
            pages[position] = BaseRankingFragment.newInstance(tabs.get(position).tabType, channelType, savedData);
        }
        return pages[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof BaseRankingFragment) {
            pages[position] = (BaseRankingFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    /** Shows the tab of the given type (the first one when no tab has it). */
    public void setCurrentTab(String tabType) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tabType.equals(tabType)) {
                viewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    public void notifyPageSelected(int position) {
        if (position >= 0 && position < pages.length && pages[position] != null) {
            pages[position].doStatistic();
        }
    }

    public void scrollToTop() {
        BaseRankingFragment page = pages.length == 0 ? null : pages[viewPager.getCurrentItem()];
        if (page != null) {
            page.scrollToTop();
        }
    }
}
