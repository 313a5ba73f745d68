/*
 * Holder for an ad cell in grid mode. It reads the dp_20 dimension once, and applyBottomPadding
 * sets that as the given holder's bottom padding while zeroing the other three sides.
 */
package com.torlebex.qmreader.bookshelf.holder;

import android.content.Context;
import android.view.View;

import com.torlebex.qmres.listadapter.BaseViewHolder;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

/**
 * 网格模式的书架ad样式
 */
public class ShelfAdGridHolder extends BaseViewHolder {
    public int bottomPadding;

    public ShelfAdGridHolder(Context context, View itemView) {
        super(itemView);
        bottomPadding = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);
    }

    public void applyBottomPadding(BaseViewHolder holder) {
        holder.itemView.setPadding(0, 0, 0, bottomPadding);
    }

}
