// Stand-in for the closed Pangle (CSJ) ad SDK's native-ad wrapper around a Bridge.
package com.bytedance.sdk.openadsdk.te.zn.zn;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public class cv implements TTNativeAd {
    private final Bridge bridge;

    public cv(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }
}
