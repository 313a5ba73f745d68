/* Stand-in for the Huawei ads SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
