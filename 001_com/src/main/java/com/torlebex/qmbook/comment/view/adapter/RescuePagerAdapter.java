/*
 * Supplies the two pages of the rescue pager: position 0 is the recommend list and position 1 is
 * the invite list. Each page is built on first request, cached in a field and reused afterwards,
 * and receives this adapter's tab type and topic id. Any other position gets an empty page.
 */
package com.torlebex.qmbook.comment.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmres.fastviewpager.FastViewPagerAdapter;

public class RescuePagerAdapter extends FastViewPagerAdapter {

    public final Context context;
    public RescueInviteView inviteView;

    public RescueRecommendView recommendView;
    public String tabType = "2";
    public String topicId;

    /**
     * tabType falls back to "2" when null, so both views always receive a non-null tab type;
     * topicId is passed through as given, and a null value becomes "" in the invite view but stays
     * null in the recommend view.
     */
    public RescuePagerAdapter(Context context, String tabType, String topicId) {
        this.context = context;
        this.topicId = topicId;
        if (tabType != null) {
            this.tabType = tabType;
        }
    }

    @NonNull
    @Override
    public FastPageView getItem(int position) {
        switch (position) {
            case 0:
                if (recommendView == null) {
                    recommendView = new RescueRecommendView(context, tabType, topicId);
                }
                return recommendView;
            case 1:
                if (inviteView == null) {
                    inviteView = new RescueInviteView(context, tabType, topicId);
                }
                return inviteView;
            default:
                return FastPageView.emptyView(context);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "推荐";
            case 1:
                return "邀请";
        }
        return "";
    }

    public RescueInviteView getInviteView() {
        return inviteView;
    }

    public RescueRecommendView getRecommendView() {
        return recommendView;
    }

    @Override
    public boolean itemDestroy() {
        return false;
    }

    @NonNull
    @Override
    public String getItemTag(int position) {
        // The tag is the position as text, for example "1" for the invite page.
        return String.valueOf(position);
    }
}
