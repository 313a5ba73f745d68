/*
 * Supplies a FastViewPager with two lazily created InteractPagerView pages for a book's monthly
 * and total interaction lists. Each page is built on first request from the book id and the tab
 * string at its position, then cached and returned on later calls. Positions other than 0 and 1
 * get an empty page. Titles come from string resources, and getCount follows the length of the
 * tabs array.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmres.fastviewpager.FastViewPagerAdapter;

import unnamed.R;

public class BookInteractPagerAdapter extends FastViewPagerAdapter {

    public final Context context;
    public String bookId;
    public final String[] tabs;
    public InteractPagerView monthPager;
    public InteractPagerView totalPager;
    public View pageView;


    public BookInteractPagerAdapter(Context context, @NonNull String bookId, @NonNull String[] strings) {
        this.context = context;
        this.bookId = bookId;
        tabs = strings;
    }


    @NonNull
    @Override
    public FastPageView getItem(int position) {
        // tabs needs an entry at every requested position, or this indexing throws before the
        // switch runs.
        String tabId = tabs[position];
        switch (position) {
            case 0:
                if (monthPager == null) {
                    monthPager = new InteractPagerView(context, bookId, tabId);
                }
                return monthPager;
            case 1:
                if (totalPager == null) {
                    totalPager = new InteractPagerView(context, bookId, tabId);
                }
                return totalPager;
        }
        return FastPageView.emptyView(context);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.book_interact_month_list);
            case 1:
                return context.getString(R.string.book_interact_total_list);
            default:
                break;
        }
        // Positions other than 0 and 1 get an empty title.
        return "";
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @NonNull
    @Override
    public String getItemTag(int position) {
        // A page's tag is its position as text, so position 1 gives "1".
        return String.valueOf(position);
    }

    @Override
    public boolean itemDestroy() {
        return false;
    }

    public InteractPagerView getMonthPager() {
        return monthPager;
    }

    public InteractPagerView getTotalPager() {
        return totalPager;
    }
}
