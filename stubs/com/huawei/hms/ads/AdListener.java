/* Stand-in for the Huawei ads SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.huawei.hms.ads;

public class AdListener {
    public void onAdFailed(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }
}
