/*
 * Forwards the shake-view dismissal event (270012) to a MediationShakeViewListener; any other code
 * is only passed to the zn hook. call returns null in all cases, and values returns the ValueSet
 * set at construction.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationShakeViewListener;

import unnamed.ValueSetBuilder;

public class xd implements Bridge {
    private ValueSet zn;

    private final MediationShakeViewListener c;

    public xd(MediationShakeViewListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null listener ends the call before the hook.
        if (c == null) {
            return null;
        } else {
            switch (i) {
                case 270012:
                    c.onDismissed();
                    break;
            }
            // Runs for 270012 and for every unmatched code alike.
            zn(i, valueSet, cls);
            return null;
        }
    }

    // Hook invoked after every call; does nothing by default.
    public void zn(int i, ValueSet valueSet, Class cls) {
    }

    @Override
    public ValueSet values() {
        return zn;
    }
}
