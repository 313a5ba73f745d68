/*
 * Implements the play-again callback by forwarding each onConditionReturn to a Bridge as code
 * 123101, with the Bundle in slot 0 of a one-entry ValueSet.
 */
package com.bytedance.sdk.openadsdk.fp.zn.zn.zn.zn;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import unnamed.ValueSetBuilder;

public class zn implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {
    private final Bridge zn;

    public zn(Bridge bridge) {
        // A null bridge is swapped for the default bridge, so onConditionReturn never calls
        // through null.
        this.zn = bridge != null ? bridge : ValueSetBuilder.DEFAULT_BRIDGE;
    }

    @Override
    public void onConditionReturn(Bundle information) {
        ValueSetBuilder v = ValueSetBuilder.create(1);
        v.put(0, information);
        this.zn.call(123101, v.build(), Void.class);
    }
}
