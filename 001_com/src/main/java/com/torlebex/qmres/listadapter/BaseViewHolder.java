package com.torlebex.qmres.listadapter;

import android.view.View;

/** Row holder of {@link BaseQuickAdapter}: the library's holder under the project's name. */
public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
