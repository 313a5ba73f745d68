/*
 * Passes the entity's getDiscovers list to a KMDiscoversBanner found under the mine_banner id, and
 * hands it the page's swipe-refresh layout. Unlike the banner rows, this holder does no null or
 * empty check and never changes the row's visibility.
 */
package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;
import com.torlebex.qmuser.widget.KMDiscoversBanner;

import unnamed.R;

public class MineDiscoversViewHolder extends MineBaseViewHolder {

    public KMDiscoversBanner mineDiscovers;

    private BaseSwipeRefreshLayoutV2 swipeRefreshLayout;

    public MineDiscoversViewHolder(View itemView, BaseSwipeRefreshLayoutV2 swipeRefreshLayout) {
        super(itemView);

        this.swipeRefreshLayout = swipeRefreshLayout;
        mineDiscovers = itemView.findViewById(R.id.mine_banner);
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        // This runs on every bind, so a recycled holder is refilled from the new entity.
        mineDiscovers.setDiscoverBannerData(entity.getDiscovers());
        mineDiscovers.setMineFragmentSwipeLayout(swipeRefreshLayout);
    }
}
