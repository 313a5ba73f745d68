// Stand-in for the closed Pangle (CSJ) ad SDK's draw-feed ad type: only the listener it calls.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTNativeAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
