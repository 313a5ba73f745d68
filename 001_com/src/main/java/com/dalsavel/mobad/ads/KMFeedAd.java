package com.dalsavel.mobad.ads;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qgame.animplayer.inter.IAnimListener;

/**
 * 信息流广告
 */
public interface KMFeedAd {
    /**
     * 裸眼3D动效视图，没有时为 null
     */
    View getNaked3DView();

    void addNaked3DView(ViewGroup parent);

    void playNaked3DAnim();

    void stopNaked3DAnim();

    void setAnimListener(IAnimListener listener);
}
