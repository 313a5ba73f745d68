/*
 * Passes the entity's getFuncPanelList to a KMNavigationView found under navigation_view_v2, and
 * hands it the page's swipe-refresh layout. This holder does no null or empty check on the list
 * and never changes the row's visibility.
 */
package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;
import com.torlebex.qmuser.widget.KMNavigationView;

import unnamed.R;

public class MineNavigationViewHolder extends MineBaseViewHolder {
    public KMNavigationView mineNavigation;

    private BaseSwipeRefreshLayoutV2 swipeRefreshLayout;

    public MineNavigationViewHolder(View itemView, BaseSwipeRefreshLayoutV2 swipeRefreshLayout) {
        super(itemView);

        this.swipeRefreshLayout = swipeRefreshLayout;
        mineNavigation = itemView.findViewById(R.id.navigation_view_v2);
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        // This runs on every bind, so a recycled holder is refilled from the new entity's list.
        mineNavigation.setNavigationData(entity.getFuncPanelList());
        mineNavigation.setMineFragmentSwipeLayout(swipeRefreshLayout);
    }
}
