/*
 * Adapts a draw-video listener to the Bridge interface. call routes an integer event code to the
 * matching listener method, then passes the same arguments to the zn hook, and returns null in
 * every case. values returns the ValueSet set at construction.
 */
package com.bytedance.sdk.openadsdk.di.zn.zn.zn;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import unnamed.ValueSetBuilder;

public class zn implements Bridge {
    private ValueSet zn;
    private final TTDrawFeedAd.DrawVideoListener c;

    public zn(TTDrawFeedAd.DrawVideoListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null listener makes every call a no-op, and the hook is skipped as well.
        if (c == null) {
            return null;
        } else {
            switch (i) {
                case 171101:
                    c.onClick();
                    break;
                case 171102:
                    c.onClickRetry();
                    break;
            }
            // Runs for every code, including codes the switch ignores.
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
