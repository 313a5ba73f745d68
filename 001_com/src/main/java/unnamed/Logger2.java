package unnamed;

import android.util.Log;

/**
 * The app's structured log: Logger2.module("reader").page("x").tag("y").error("msg") builds one
 * line "[module/page/tag/label] msg" and writes it to the system log.
 */
public class Logger2 {
    public static final String TAG = "KMLog";

    public static LogBuilder create(String module) {
        return new LogBuilder().module(module);
    }

    public static LogBuilder getLogger(String module) {
        return create(module);
    }

    public static LogBuilder module(String module) {
        return create(module);
    }

    /**
     * A builder for the given module whose next field is the tag's label.
     */
    public static LogBuilder tag(String module) {
        return create(module);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
