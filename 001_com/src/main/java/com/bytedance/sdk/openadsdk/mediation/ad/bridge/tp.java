/*
 * Exposes the view ids of an IMediationViewBinder to a Bridge. Each code from 271021 to 271033
 * returns one layout or view id as a boxed Integer, and 271034 returns the extras. valueSet plays
 * no part in these lookups. Only codes outside this range reach the zn hook and return null, as
 * does every call when the binder is null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationViewBinder;

import unnamed.ValueSetBuilder;

public class tp implements Bridge {
    private ValueSet zn;
    private final IMediationViewBinder c;

    public tp(IMediationViewBinder listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (c == null) {
            return null;
        }
        switch (i) {
            case 271021:
                // Integer.class.cast hands back the id as an Integer whatever cls was passed; for
                // example, a layout id of 5 comes back as Integer 5. The caller should therefore
                // ask for Integer.class.
                return (T) Integer.class.cast(c.getLayoutId());
            case 271022:
                return (T) Integer.class.cast(c.getTitleId());
            case 271023:
                return (T) Integer.class.cast(c.getDecriptionTextId());
            case 271024:
                return (T) Integer.class.cast(c.getCallToActionId());
            case 271025:
                return (T) Integer.class.cast(c.getIconImageId());
            case 271026:
                return (T) Integer.class.cast(c.getMainImageId());
            case 271027:
                return (T) Integer.class.cast(c.getMediaViewId());
            case 271028:
                return (T) Integer.class.cast(c.getSourceId());
            case 271029:
                return (T) Integer.class.cast(c.getGroupImage1Id());
            case 271030:
                return (T) Integer.class.cast(c.getGroupImage2Id());
            case 271031:
                return (T) Integer.class.cast(c.getGroupImage3Id());
            case 271032:
                return (T) Integer.class.cast(c.getLogoLayoutId());
            case 271033:
                return (T) Integer.class.cast(c.getShakeViewContainerId());
            case 271034:
                // Extras are returned as they are, with no cast to a fixed class, unlike the ids
                // above.
                return (T) c.getExtras();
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
