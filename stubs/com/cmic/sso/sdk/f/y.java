// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk.f;

import java.util.UUID;

/**
 * Trace-id generator.
 */
public final class y {
    private y() {
    }

    public static String b() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
