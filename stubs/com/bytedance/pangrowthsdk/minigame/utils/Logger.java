// Stand-in for the closed Pangrowth mini-game SDK's logger: writes to the Android log.
package com.bytedance.pangrowthsdk.minigame.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
