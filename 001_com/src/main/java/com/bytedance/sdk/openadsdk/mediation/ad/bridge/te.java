/*
 * Lets a Bridge ask an IMediationNativeToBannerListener for a banner view built from a native ad.
 * For code 266013 the Bridge in slot 0 is wrapped in a new zn object from the mediation ad
 * package, and the listener's result is returned. Other codes go to the zn hook and yield null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeToBannerListener;

import unnamed.ValueSetBuilder;

public class te implements Bridge {
    private ValueSet zn;
    private final IMediationNativeToBannerListener c;

    public te(IMediationNativeToBannerListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no listener the call ends here, and the hook is not run.
        if (c == null) {
            return null;
        }
        switch (i) {
            case 266013:
                Bridge rebackType = valueSet.objectValue(0, Bridge.class);
                // A new wrapper is built on every request, even when the same Bridge arrives
                // twice.
                com.bytedance.sdk.openadsdk.mediation.ad.zn.zn.zn.zn mediationNativeAd = new com.bytedance.sdk.openadsdk.mediation.ad.zn.zn.zn.zn(rebackType);
                return (T) c.getMediationBannerViewFromNativeAd(mediationNativeAd);
        }
        zn(i, valueSet, cls);
        return null;
    }

    // Hook invoked for calls not answered above; does nothing by default.
    public void zn(int i, ValueSet valueSet, Class cls) {
    }

    @Override
    public ValueSet values() {
        return zn;
    }

}
