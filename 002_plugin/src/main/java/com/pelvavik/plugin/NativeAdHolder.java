/*
 * Holds an activity and a native ad through WeakRef wrappers, together with an optional action
 * listener. notifyDownloadDialogClose forwards a dialog-close event to the ad's callback only
 * while the ad is still reachable and is a NativeAdImpl2.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * 持有页面和自渲染广告的弱引用
 */
public class NativeAdHolder implements AdView {
    
    public static void notifyDownloadDialogClose(NativeAdHolder holder) {
        // Every failure, including a null holder, is caught as Throwable, so this call never
        // throws.
        try {
            final WeakRef<NativeAd> adRef = holder.adRef;
            // The wrapper may no longer return the ad, and in that case nothing is notified.
            final NativeAd ad = adRef != null ? adRef.get() : null;
            if(ad != null && ad instanceof NativeAdImpl2) {
                NativeAd.DownloadDialogCallBack callback = ((NativeAdImpl2) ad).downloadDialogCallback;
                if(callback != null) {
                    callback.onDownloadDialogClose();
                }
            }
        }catch (Throwable e) {}
    }
    
    /**
     * 广告相关事件通知
     */
    public static interface AdActionListener {
        public boolean onAction(AdInfo adInfo);
        public boolean onAction(String source);
        public boolean onUrl(String url);
        public boolean onShown(AdInfo adInfo);
        public void onClose();
    }
    
    public AdActionListener listener;
    public final WeakRef<Activity> activityRef;
    public final WeakRef<NativeAd> adRef;
    
    public NativeAdHolder(final Activity activity, final NativeAd ad) {
        activityRef = new WeakRef<Activity>(activity);
        adRef = new WeakRef<NativeAd>(ad);
    }
}
