// Stand-in for the closed Huichuan ("Noah") ad SDK: only the members the app calls. It serves no ads.
package com.elravo.api;

import android.app.Application;

public class NoahSdk {
    private static boolean initialized;

    public static void init(Application application, NoahSdkConfig config, GlobalConfig globalConfig) {
        initialized = application != null && config != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getSdkVersionName() {
        return "stand-in";
    }
}
