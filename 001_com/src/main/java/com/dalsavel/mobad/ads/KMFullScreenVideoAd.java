package com.dalsavel.mobad.ads;

/**
 * 全屏视频广告（由 KMAdNative 的对应回调交给调用方）
 */
public interface KMFullScreenVideoAd {
}
