// Stand-in for the closed Pangle (CSJ) mediation SDK: only the members the app's bridge adapters call.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface MediationShakeViewListener {
    void onDismissed();
}
