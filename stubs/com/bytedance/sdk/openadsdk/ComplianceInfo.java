// Stand-in for the closed Pangle (CSJ) ad SDK: only the members the app's adapters call. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getFunctionDescUrl();

    Map<String, String> getPermissionsMap();
}
