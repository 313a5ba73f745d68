/*
 * Delivers native-ad interaction events to an AdInteractionListener. call picks the event by code
 * and takes the view from slot 0 where the event has one. For each event it wraps the Bridge from
 * the next slot in a new cv and passes both on. Afterwards every call reaches the zn hook and null
 * is returned.
 */
package com.bytedance.sdk.openadsdk.f.zn.zn.zn;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.te.zn.zn.cv;

import unnamed.ValueSetBuilder;

public class zn implements Bridge {
    private ValueSet zn;
    private final TTNativeAd.AdInteractionListener c;

    public zn(TTNativeAd.AdInteractionListener listener) {
        this.c = listener;
        this.zn = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (c == null) {
            return null;
        } else {
            switch (i) {
                case 141101:
                    // Click and creative click share one layout: the view in slot 0 and the Bridge
                    // in slot 1.
                    View view = valueSet.objectValue(0, View.class);
                    Bridge rebackType = valueSet.objectValue(1, Bridge.class);
                    // A fresh cv is built for each event, so the listener receives a new object
                    // each time, even when the Bridge is the same one.
                    cv nativeAdAppenImpl = new cv(rebackType);
                    c.onAdClicked(view, nativeAdAppenImpl);
                    break;
                case 141102:
                    View view1 = valueSet.objectValue(0, View.class);
                    Bridge rebackType1 = valueSet.objectValue(1, Bridge.class);
                    cv nativeAdAppenImpl1 = new cv(rebackType1);
                    c.onAdCreativeClick(view1, nativeAdAppenImpl1);
                    break;
                case 141103:
                    // The show event carries no view, so the Bridge is read from slot 0 rather
                    // than slot 1.
                    Bridge rebackType2 = valueSet.objectValue(0, Bridge.class);
                    cv nativeAdAppenImpl2 = new cv(rebackType2);
                    c.onAdShow(nativeAdAppenImpl2);
                    break;
            }
            // Runs after any code, matched or not, as long as a listener exists.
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
