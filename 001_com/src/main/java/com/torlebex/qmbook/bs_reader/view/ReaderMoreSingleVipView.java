package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.AppResources;

/**
 * More-menu entry whose icon tells whether the single-book no-ad VIP is already held.
 */
public class ReaderMoreSingleVipView extends BaseReaderMoreView {
    public boolean isSingleVip;

    public ReaderMoreSingleVipView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getNormalRes() {
        return isSingleVip ? AppResources.Drawable2.vip_singlebook_noad_already
                : AppResources.Drawable2.vip_singlebook_noad;
    }

    @Override
    public int getNightRes() {
        return isSingleVip ? AppResources.Drawable2.vip_singlebook_noad_already_night
                : AppResources.Drawable2.vip_singlebook_noad_night;
    }

    /**
     * Only stores the flag. The icon getters read it when called, so set it before the icon is
     * fetched.
     */
    public void setSingleVip(boolean singleVip) {
        this.isSingleVip = singleVip;
    }
}
