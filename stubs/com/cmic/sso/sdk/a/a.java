// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk.a;

import android.content.Context;

import com.cmic.sso.sdk.b;

import org.json.JSONObject;

/**
 * Auth client: pre-login always fails with NO_NETWORK_CODE (no cellular operator here).
 */
public class a {
    public static final int NO_NETWORK_CODE = 102103;

    private a() {
    }

    public static a a(Context context) {
        return new a();
    }

    /**
     * Clears the cached pre-login.
     */
    public void a() {
    }

    public void a(String appId, String appKey, f callback, int timeout, b params) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", String.valueOf(NO_NETWORK_CODE));
            json.put("desc", "cellular data network unavailable");
        } catch (Exception ignored) {
        }
        if (callback != null) {
            callback.a(NO_NETWORK_CODE, json);
        }
    }
}
