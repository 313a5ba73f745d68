/*
 * Supplies the pages of the reward ranking ViewPager, one RankListView per tab title. A page is
 * created on first request and kept in a map keyed by position. Later requests reuse it instead of
 * rebuilding it, since destroyItem only detaches pages, so each list keeps its state when pages
 * swap. The page at position 0 is also held in firstList and the last page built at any other
 * position in secondList. setPrimaryItem records which page is visible.
 */
package com.torlebex.qmuser.bookreward.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.torlebex.qmuser.view.RankListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 打赏榜单分页适配器
 */
public class RewardRankAdapter extends PagerAdapter {
    public final String[] tabs;
    public final Context context;
    public View currentPageView;
    public RankListView firstList;
    public RankListView secondList;
    public Map<Integer, RankListView> rankListCache;

    public RewardRankAdapter(Context context, @NonNull String[] tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public final Map<Integer, RankListView> getRankListCache() {
        if (rankListCache == null) {
            rankListCache = new HashMap<>();
        }
        return rankListCache;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached page for this position is reused, added back to the container if it was removed.
        if (getRankListCache().containsKey(position)) {
            if (getRankListCache().containsKey(position)) {
                RankListView rankListView = getRankListCache().get(position);
                if (rankListView != null) {
                    // The parent check stops a page that is still attached from being added to the
                    // container a second time.
                    if (rankListView.getParent() == null) {
                        container.addView(rankListView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }
                    return rankListView;
                }
            }
        }
        RankListView rankListView;
        String title = tabs[position];
        // Position 0 fills firstList and every other position overwrites secondList. With more
        // than two tabs, only the last of those pages built stays in secondList.
        if (position == 0) {
            rankListView = new RankListView(context, title);
            firstList = rankListView;
        } else {
            rankListView = new RankListView(context, title);
            secondList = rankListView;
        }

        getRankListCache().put(position, rankListView);
        container.addView(rankListView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return rankListView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Holds the page the pager currently shows. It stays null until the first setPrimaryItem
        // call.
        currentPageView = (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached. The cache keeps it so instantiateItem can reuse it.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the tab array gives an empty title instead of an exception.
        return tabs.length > position ? tabs[position] : "";
    }


    public RankListView getFirstList() {
        return firstList;
    }

    public RankListView getSecondList() {
        return secondList;
    }

    public interface RankCallback {
        void onSelected();
    }
}
