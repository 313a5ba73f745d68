package com.dalsavel.mobad.ads;

/**
 * 竖版视频信息流广告（由 KMAdNative 的对应回调交给调用方）
 */
public interface KMDrawFeedAd {
}
