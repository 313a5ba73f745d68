// Stand-in for the closed China Mobile one-click sign-in SDK (com.cmic.sso.sdk): only the members the
// app's CmccVerifier calls. No operator is reached, so every request answers "not signed in".
package com.cmic.sso.sdk.f;

/**
 * Debug-log switch.
 */
public final class f {
    private static boolean debug;

    private f() {
    }

    public static void a(boolean enable) {
        debug = enable;
    }
}
