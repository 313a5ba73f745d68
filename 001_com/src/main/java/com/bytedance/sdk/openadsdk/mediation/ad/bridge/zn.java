/*
 * Answers a Bridge's questions about an IMediationAdSlot by code. Codes 266001 to 266012 return
 * slot settings such as mute state, volume and shake-view size. Codes 266101 to 266104 return the
 * attached native-to-banner listener, the splash request info and the reward name and amount.
 * valueSet is never read. Only unmatched codes go on to the zn hook and return null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

import unnamed.ValueSetBuilder;

public class zn implements Bridge {
    private ValueSet zn;
    private final IMediationAdSlot c;

    public zn(IMediationAdSlot adSlot) {
        this.c = adSlot;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null slot gives null for every code, and the hook does not run.
        if (c == null) {
            return null;
        }
        switch (i) {
            case 266001:
                // Boolean answers are boxed before the cast to T; for example, a muted slot yields
                // Boolean.TRUE for 266003, so the caller must pass a compatible cls.
                return (T) Boolean.class.cast(c.isSplashShakeButton());
            case 266002:
                return (T) Boolean.class.cast(c.isSplashPreLoad());
            case 266003:
                return (T) Boolean.class.cast(c.isMuted());
            case 266004:
                // The volume comes back as a Float, and the shake-view width and height below do
                // the same.
                return (T) Float.class.cast(c.getVolume());
            case 266005:
                return (T) Boolean.class.cast(c.isUseSurfaceView());
            case 266006:
                return (T) c.getExtraObject();
            case 266007:
                return (T) Boolean.class.cast(c.isBidNotify());
            case 266008:
                return (T) c.getScenarioId();
            case 266009:
                return (T) Boolean.class.cast(c.isAllowShowCloseBtn());
            case 266010:
                return (T) Float.class.cast(c.getShakeViewWidth());
            case 266011:
                return (T) Float.class.cast(c.getShakeViewHeight());
            case 266012:
                return (T) c.getWxAppId();
            case 266101:
                return (T) c.getMediationNativeToBannerListener();
            case 266102:
                return (T) c.getMediationSplashRequestInfo();
            case 266103:
                return (T) c.getRewardName();
            case 266104:
                // The reward amount is boxed to Integer, so a reward of 10 reaches the caller as
                // Integer 10.
                return (T) Integer.class.cast(c.getRewardAmount());
        }
        // Reached only by codes without a case above, because every matched code returns early.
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
