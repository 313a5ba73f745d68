package cn.zenbedex.android.security.util;

import android.util.Log;

/**
 * The core's trace and warning lines.
 */
public final class TraceLog {

    private static final String TAG = "FMAgent";

    private TraceLog() {
    }

    public static void trace(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
