package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * 插件的自渲染广告，下载确认框关闭时回调 downloadDialogCallback
 */
public class NativeAdImpl2 implements NativeAd {
    public NativeAd.DownloadDialogCallBack downloadDialogCallback;
}
