// Stand-in for the closed Pangle (CSJ) mediation SDK's native-ad wrapper around a Bridge.
package com.bytedance.sdk.openadsdk.mediation.ad.zn.zn.zn;

import com.bykv.vk.openvk.api.proto.Bridge;

public class zn {
    private final Bridge bridge;

    public zn(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }
}
