/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static boolean initialized;

    public static void init(Context context, String appId) {
        initialized = context != null && appId != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
