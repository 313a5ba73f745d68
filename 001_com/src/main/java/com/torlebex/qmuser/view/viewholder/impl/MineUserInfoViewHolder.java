package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineHeaderEntity;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;

import unnamed.R;

/**
 * The compact user row (type 13): the nickname of the header data.
 */
public class MineUserInfoViewHolder extends MineBaseViewHolder {
    private final BaseSwipeRefreshLayoutV2 swipeLayout;
    private final TextView nameView;

    public MineUserInfoViewHolder(View itemView, BaseSwipeRefreshLayoutV2 swipeLayout) {
        super(itemView);
        this.swipeLayout = swipeLayout;
        nameView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        MineHeaderEntity header = entity == null ? null : entity.getUserInfo();
        if (header == null || header.getBaseInfo() == null) {
            return;
        }
        nameView.setText(header.getBaseInfo().getNickname());
    }
}
