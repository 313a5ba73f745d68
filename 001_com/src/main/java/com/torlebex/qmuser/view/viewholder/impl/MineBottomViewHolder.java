/*
 * Row with nothing to bind; it shows only what its inflated layout contains.
 */
package com.torlebex.qmuser.view.viewholder.impl;

import android.content.Context;
import android.view.View;

import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;

public class MineBottomViewHolder extends MineBaseViewHolder {

    public MineBottomViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The body is empty, so every argument passed in is ignored.
     */
    @Override
    public void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse) {

    }
}
