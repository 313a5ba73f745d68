// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk.a;

import org.json.JSONObject;

/**
 * Result callback of a pre-login request.
 */
public interface f {
    void a(int code, JSONObject json);
}
