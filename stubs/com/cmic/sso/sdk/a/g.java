// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk.a;

import android.content.Context;

import com.cmic.sso.sdk.b;

import org.json.JSONObject;

/**
 * Token requester: always answers NO_NETWORK_CODE.
 */
public class g {
    private g() {
    }

    public static g a(Context context) {
        return new g();
    }

    public void a(b params, h callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", String.valueOf(a.NO_NETWORK_CODE));
        } catch (Exception ignored) {
        }
        if (callback != null) {
            callback.a(String.valueOf(a.NO_NETWORK_CODE), "cellular data network unavailable", params, json);
        }
    }
}
