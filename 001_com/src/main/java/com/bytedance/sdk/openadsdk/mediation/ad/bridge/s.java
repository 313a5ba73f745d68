/*
 * Maps express render events from a Bridge onto a MediationExpressRenderListener. Render success
 * and render failure carry the view and details in ValueSet slots, while click and show carry
 * nothing. After the switch every call goes to the zn hook, and the caller gets null in every
 * case.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import unnamed.ValueSetBuilder;

public class s implements Bridge {
    private ValueSet zn;

    private final MediationExpressRenderListener c;

    public s(MediationExpressRenderListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (c == null) {
            return null;
        } else {
            switch (i) {
                case 142101:
                    // Success layout: the view, width, height and wrap-content flag in slots 0 to
                    // 3.
                    View view = valueSet.objectValue(0, View.class);
                    float width = valueSet.floatValue(1);
                    float height = valueSet.floatValue(2);
                    boolean forceWrapContent = valueSet.booleanValue(3);
                    c.onRenderSuccess(view, width, height, forceWrapContent);
                    break;
                case 142102:
                    // Reuses the view variable declared in the success case, which Java allows
                    // because all cases share one block scope. It is assigned fresh here, so no
                    // value carries over from the other case. Failure layout: the view in slot 0,
                    // the message in slot 1 and the int code in slot 2.
                    view = valueSet.objectValue(0, View.class);
                    String error = valueSet.objectValue(1, String.class);
                    int code = valueSet.intValue(2);
                    c.onRenderFail(view, error, code);
                    break;
                case 142103:
                    c.onAdClick();
                    break;
                case 142104:
                    c.onAdShow();
                    break;
            }
            // Runs for every code, including the click and show events and any code without a
            // case.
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
