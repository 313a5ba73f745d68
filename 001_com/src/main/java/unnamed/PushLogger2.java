package unnamed;

import android.util.Log;

/**
 * Log lines of the push module: log() always goes to logcat, debug() only in a debug build.
 */
public class PushLogger2 {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (AppContextHolder.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
