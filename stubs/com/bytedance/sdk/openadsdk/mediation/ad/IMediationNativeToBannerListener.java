// Stand-in for the closed Pangle (CSJ) mediation SDK: only the members the app's bridge adapters call.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface IMediationNativeToBannerListener {
    View getMediationBannerViewFromNativeAd(com.bytedance.sdk.openadsdk.mediation.ad.zn.zn.zn.zn nativeAd);
}
