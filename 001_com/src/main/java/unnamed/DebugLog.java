package unnamed;

import android.util.Log;

/**
 * Debug output that only debug builds write.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void d(String tag, String message) {
        if (AppContextHolder.isDebug()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message, Object extra) {
        if (AppContextHolder.isDebug()) {
            Log.d(tag, message + " " + extra);
        }
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void info(String message) {
        if (AppContextHolder.isDebug()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void warn(String message) {
        if (AppContextHolder.isDebug()) {
            Log.w(TAG, String.valueOf(message));
        }
    }
}
