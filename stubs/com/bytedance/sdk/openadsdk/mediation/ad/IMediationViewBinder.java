// Stand-in for the closed Pangle (CSJ) mediation SDK: only the members the app's bridge adapters call.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.Map;

public interface IMediationViewBinder {
    int getLayoutId();

    int getTitleId();

    int getDecriptionTextId();

    int getCallToActionId();

    int getIconImageId();

    int getMainImageId();

    int getMediaViewId();

    int getSourceId();

    int getGroupImage1Id();

    int getGroupImage2Id();

    int getGroupImage3Id();

    int getLogoLayoutId();

    int getShakeViewContainerId();

    Map<String, Integer> getExtras();
}
