package com.dalsavel.mobad.ads;

import androidx.annotation.MainThread;

/**
 * 广告请求回调的公共部分
 */
public interface IKMBaseAdListener {
    @MainThread
    void onError(AdError error);
}
