/*
 * Turns a render-success event code into a call on an express render listener. call reads the
 * rendered view and its size from fixed slots of the incoming ValueSet and forwards them. It then
 * hands every call on to the zn hook and returns null whatever the code.
 */
package com.bytedance.sdk.openadsdk.f.zn.zn.zn;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import unnamed.ValueSetBuilder;

public class c_2 implements Bridge {
    private ValueSet zn;

    private final TTNativeAd.ExpressRenderListener c;

    public c_2(TTNativeAd.ExpressRenderListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Without a listener the call returns at once, so neither the slots nor the hook are
        // touched.
        if (c == null) {
            return null;
        } else {
            switch (i) {
                case 142101:
                    // Slots 0 to 3 hold the view, width, height and wrap-content flag in that
                    // order; the caller must fill them in this layout, because nothing here checks
                    // the indexes.
                    View view = valueSet.objectValue(0, View.class);
                    float width = valueSet.floatValue(1);
                    float height = valueSet.floatValue(2);
                    boolean forceWrapContent = valueSet.booleanValue(3);
                    c.onRenderSuccess(view, width, height, forceWrapContent);
                    break;
            }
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
