package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.adapter.MineRecyclerAdapter;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;

import unnamed.R;

/**
 * The new-user bonus row (type 5); a tap hands its entry to the listener.
 */
public class MineNewUserBonusViewHolder extends MineBaseViewHolder {
    private final MineRecyclerAdapter.MineCallBackListener listener;
    private final TextView titleView;
    private final TextView secondTitleView;

    public MineNewUserBonusViewHolder(View itemView, MineRecyclerAdapter.MineCallBackListener listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.tv_title);
        secondTitleView = itemView.findViewById(R.id.tv_second_title);
    }

    @Override
    public void bindView(final MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        if (entity == null) {
            return;
        }
        titleView.setText(entity.getFirst_title());
        secondTitleView.setText(entity.getSecond_title());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, entity.getNormalItem(), position);
                }
            }
        });
    }
}
