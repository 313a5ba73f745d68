package com.dalsavel.mobad.core.ssp.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMFeedAd;
import com.dalsavel.mobad.entity.AdResponse;
import com.tencent.qgame.animplayer.inter.IAnimListener;

/**
 * 由 ADX 返回数据生成的信息流广告。自营素材不带裸眼3D视图，相关方法不展示任何内容。
 */
public class NativeAdImpl implements KMFeedAd {
    private final Context context;
    private final KMAdSlot adSlot;
    private final AdResponse response;
    private IAnimListener animListener;

    public NativeAdImpl(Context context, KMAdSlot adSlot, AdResponse response) {
        this.context = context;
        this.adSlot = adSlot;
        this.response = response;
    }

    public AdResponse getResponse() {
        return response;
    }

    public KMAdSlot getAdSlot() {
        return adSlot;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getNaked3DView() {
        return null;
    }

    @Override
    public void addNaked3DView(ViewGroup parent) {
    }

    @Override
    public void playNaked3DAnim() {
    }

    @Override
    public void stopNaked3DAnim() {
    }

    @Override
    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }
}
