package com.dalsavel.mobad.ads;

/**
 * 插屏广告（由 KMAdNative 的对应回调交给调用方）
 */
public interface KMInteractionAd {
}
