/*
 * Answers queries about a splash request by code, taking each answer from an
 * IMediationSplashRequestInfo. Codes 267001 to 267004 return the network name, slot id, app id and
 * app key. valueSet is not read for these codes.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationSplashRequestInfo;

import unnamed.ValueSetBuilder;

public class fp implements Bridge {
    private ValueSet zn;
    private final IMediationSplashRequestInfo c;

    public fp(IMediationSplashRequestInfo adInfo) {
        this.c = adInfo;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null info object gives null for every code, and the hook does not run.
        if (c == null) {
            return null;
        }
        switch (i) {
            case 267001:
                return (T) c.getAdnName();
            case 267002:
                return (T) c.getAdnSlotId();
            case 267003:
                return (T) c.getAppId();
            case 267004:
                return (T) c.getAppkey();
        }
        // Reached only by codes without a case above, because the known codes return early; these
        // codes get null after the hook.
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
