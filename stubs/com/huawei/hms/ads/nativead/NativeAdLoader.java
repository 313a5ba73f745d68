/* Stand-in for the Huawei ads SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

/**
 * Loads nothing: loadAd answers the ad listener with a no-fill failure (code 3).
 */
public class NativeAdLoader {
    public static final int ERROR_CODE_NO_AD = 3;
    private final AdListener adListener;

    NativeAdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        if (adListener != null) {
            adListener.onAdFailed(ERROR_CODE_NO_AD);
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(adListener);
        }
    }
}
