// Stand-in for the closed Pangle (CSJ) ad SDK: only the members the app's adapters call. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTAdInteractionListener {
    void onAdEvent(int code, Map map);
}
