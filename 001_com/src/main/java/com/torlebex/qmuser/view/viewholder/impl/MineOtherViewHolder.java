package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;

import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineCustomFunctionEntity;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.GridFourItemView;
import com.torlebex.qmuser.view.adapter.MineRecyclerAdapter;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;

/**
 * Row of up to four function entries side by side (type 4).
 */
public class MineOtherViewHolder extends MineBaseViewHolder {
    private final GridFourItemView gridView;
    private final MineRecyclerAdapter.MineCallBackListener listener;

    public MineOtherViewHolder(GridFourItemView itemView, MineRecyclerAdapter.MineCallBackListener listener) {
        super(itemView);
        this.gridView = itemView;
        this.listener = listener;
    }

    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {
        if (entity == null || entity.getFuncViewEntities() == null) {
            return;
        }
        gridView.updateGridInfo(entity.getFuncViewEntities());
    }
}
