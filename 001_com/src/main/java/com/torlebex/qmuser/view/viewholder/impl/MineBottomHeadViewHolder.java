/*
 * Header row for the bottom menu section. It finds tv_title once and, on every bind, sets it to
 * the mine_bottom_menu_title string.
 */
package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;

import unnamed.R;

public class MineBottomHeadViewHolder extends MineBaseViewHolder {

    private TextView titleView;

    public MineBottomHeadViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        // The entity, position and red-point data are ignored, so rebinding never changes this
        // row's text.
        titleView.setText(R.string.mine_bottom_menu_title);
    }
}
