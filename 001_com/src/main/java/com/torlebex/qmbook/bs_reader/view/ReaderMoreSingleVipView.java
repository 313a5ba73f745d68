/*
 * Reader "more" menu item whose icons depend on isSingleVip: when it is set, getNormalRes and
 * getNightRes return the "already" variants for day and night, otherwise the plain ones.
 * setSingleVip only stores the flag and redraws nothing itself.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.R;

public class ReaderMoreSingleVipView extends BaseReaderMoreView {
    public boolean isSingleVip;

    public ReaderMoreSingleVipView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getNormalRes() {
        return isSingleVip ? R.drawable.vip_singlebook_noad_already
                : R.drawable.vip_singlebook_noad;
    }

    @Override
    public int getNightRes() {
        return isSingleVip ? R.drawable.vip_singlebook_noad_already_night
                : R.drawable.vip_singlebook_noad_night;
    }

    public void setSingleVip(boolean singleVip) {
        this.isSingleVip = singleVip;
    }
}
