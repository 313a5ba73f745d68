/*
 * Supplies the two pages of a fast view pager: the follow page at index 0 and the square page at
 * index 1. Each page is created on the first getItem call for its position and cached in a field,
 * so later calls return the same instance. The getters return those cached views, which stay null
 * until the pager has asked for the page. tabType defaults to "1" unless a non-null value is
 * given, and it goes to the second page along with a fixed "0".
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmres.fastviewpager.FastViewPagerAdapter;

/**
 * description ：书友圈分页适配器
 */
public class BookFriendPagerAdapter extends FastViewPagerAdapter {
    public BookFriendPagerView pagerView;
    public BookFriendFollowView followView;
    public final Context context;
    public String tabType="1";

    public BookFriendPagerAdapter(Context context, String tab_type) {
        this.context = context;
        if (tab_type!=null){
            tabType=tab_type;
        }
    }

    @NonNull
    @Override
    public String getItemTag(int position) {
        // Tags are the position as text, "0" or "1" for the two pages.
        return String.valueOf(position);
    }

    @Override
    public boolean itemDestroy() {
        return false;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "关注";
            case 1:
                return "书荒广场";
        }
        // getCount is 2, so this empty title is only reached for an out-of-range position.
        return "";
    }

    @NonNull
    @Override
    public FastPageView getItem(int position) {
        switch (position) {
            case 0:
                if (followView == null) {
                    followView = new BookFriendFollowView(context);
                }
                return followView;
            case 1:
                if (pagerView == null) {
                    pagerView = new BookFriendPagerView(context, "0",tabType);
                }
                return pagerView;
        }
        // Any position other than 0 or 1 gets a fresh empty page, which is not cached.
        return FastPageView.emptyView(context);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * 获得关注 view
     */
    public BookFriendFollowView getFollowView() {
        // Null until getItem(0) has been called.
        return followView;
    }

    /**
     * 获得书荒广场view
     */
    public BookFriendPagerView getPagerView() {
        return pagerView;
    }
}
