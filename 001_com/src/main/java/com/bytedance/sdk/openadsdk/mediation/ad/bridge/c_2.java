/*
 * Relays dislike-dialog events to an IMediationDislikeCallback: a selection (268013) with a
 * position and text, a cancel (268014) and a show (268015). Every call that has a listener reaches
 * the zn hook afterwards and returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;

import unnamed.ValueSetBuilder;

public class c_2 implements Bridge {
    private ValueSet zn;
    private final IMediationDislikeCallback c;

    public c_2(IMediationDislikeCallback listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no callback the call ends here, before the hook.
        if (c == null) {
            return null;
        }
        switch (i) {
            case 268013:
                // Slot 0 holds the chosen position as an int and slot 1 its text; for example, 2
                // and a string become onSelected(2, that string).
                int position = valueSet.intValue(0);
                String value = valueSet.objectValue(1, String.class);
                c.onSelected(position, value);
                break;
            case 268014:
                c.onCancel();
                break;
            case 268015:
                c.onShow();
                break;
        }
        zn(i, valueSet, cls);
        return null;
    }

    // Hook invoked after every call; does nothing by default.
    public void zn(int i, ValueSet valueSet, Class cls) {
    }

    @Override
    public ValueSet values() {
        return zn;
    }
}
