/*
 * Base class for rows on the mine screen. It caches the item view's Context when it is built. The
 * four-argument bindView stores the shared MineViewModel and then delegates to the subclass's
 * abstract bindView with that cached context.
 */
package com.torlebex.qmuser.view.viewholder;

import android.content.Context;
import android.view.View;

import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.viewmodel.MineViewModel;

public abstract class MineBaseViewHolder extends BaseViewHolder {

    public Context context;
    public MineViewModel viewModel;

    public MineBaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void bindView(MineMapEntity entity, final int position, RedPointResponse pointResponse, MineViewModel viewModel) {
        // The view model is stored before delegating, so subclass binding code can already read
        // viewModel inside its own bindView.
        this.viewModel = viewModel;
        bindView(entity, context, position, pointResponse);
    }

    public abstract void bindView(MineMapEntity entity, final Context context, final int position, RedPointResponse pointResponse);

}
