// Stand-in for the closed Pangle (CSJ) mediation SDK: only the members the app's bridge adapters call.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean forceWrapContent);

    void onRenderFail(View view, String error, int code);

    void onAdClick();

    void onAdShow();
}
