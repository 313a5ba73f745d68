/*
 * Holder for an ad cell in list mode. It reads the dp_10 dimension into spacingPx, and
 * resetPadding clears all four paddings on the given holder's item view.
 */
package com.torlebex.qmreader.bookshelf.holder;

import android.content.Context;
import android.view.View;

import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class ShelfAdListHolder extends BaseViewHolder {
    public int spacingPx;


    public ShelfAdListHolder(Context context, View itemView) {
        super(itemView);
        spacingPx = KMScreenUtil.getDimensPx(context, R.dimen.dp_10);
    }


    public void resetPadding(BaseViewHolder holder) {
        holder.itemView.setPadding(0, 0, 0, 0);
    }
}
