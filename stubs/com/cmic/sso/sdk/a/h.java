// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk.a;

import com.cmic.sso.sdk.b;

import org.json.JSONObject;

/**
 * Result callback of a token request.
 */
public interface h {
    void a(String code, String message, b params, JSONObject json);
}
