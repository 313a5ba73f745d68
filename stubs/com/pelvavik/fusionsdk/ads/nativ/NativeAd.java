// Stand-in for the ad-bidding host SDK's self-rendered native ad type (only the download-dialog
// callback the plug-in calls).
package com.pelvavik.fusionsdk.ads.nativ;

public interface NativeAd {
    interface DownloadDialogCallBack {
        void onDownloadDialogClose();
    }
}
