// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk.f;

import com.cmic.sso.sdk.a.f;

/**
 * Trace-id registry: no trace id is ever in use.
 */
public final class i {
    private i() {
    }

    public static boolean a(String traceId) {
        return false;
    }

    public static void a(String traceId, f callback) {
    }
}
