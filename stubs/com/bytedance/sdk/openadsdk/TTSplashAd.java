// Stand-in for the closed Pangle (CSJ) ad SDK: only the members the app's adapters call. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

public interface TTSplashAd extends TTClientBidding {
}
