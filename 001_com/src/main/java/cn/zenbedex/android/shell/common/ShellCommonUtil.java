package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import cn.zenbedex.android.deviceinfo.CachedValueStore;
import cn.zenbedex.android.deviceinfo.ValueMap;
import cn.zenbedex.android.security.CoreUtils;

/**
 * The shell's status trace and error reports: flags reported by the core, log lines, the error
 * JSON of a throwable, and the two assist ids put into locally built tokens.
 */
public final class ShellCommonUtil {

    private static final String LOG_TAG = "FMAgent";

    public enum HelperFlags {
        LOAD_ERROR, SHELL_CHECK_FAILED, CORE_CHECK_FAILED, TRACE, DISABLED, TIMEOUT, RUNTIME_SETUP,
        BLOCKED, UNEXPECTED_RESPONSE, REQUEST_FAILED
    }

    public enum LogLevel {
        INFO, WARN, ERROR, STARTUP
    }

    public enum ShellVersion {
        CURRENT("1.0.0");

        private final String value;

        ShellVersion(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum CoreVersion {
        CURRENT("1.0.0");

        private final String value;

        CoreVersion(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static final class Constants {
        public static final LogLevel TAG = LogLevel.ERROR;
    }

    private ShellCommonUtil() {
    }

    public static void init() {
        Log.d(LOG_TAG, "core started");
    }

    /** Records a status flag and its details in the trace. */
    public static void decode(HelperFlags flag, String... details) {
        StringBuilder sb = new StringBuilder();
        if (details != null) {
            for (String detail : details) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(detail);
            }
        }
        Log.d(LOG_TAG, flag + " " + sb);
    }

    public static void mark(LogLevel level) {
        Log.d(LOG_TAG, String.valueOf(level));
    }

    public static void log(LogLevel level, String message) {
        if (level == LogLevel.ERROR) {
            Log.e(LOG_TAG, String.valueOf(message));
        } else if (level == LogLevel.WARN) {
            Log.w(LOG_TAG, String.valueOf(message));
        } else {
            Log.i(LOG_TAG, String.valueOf(message));
        }
    }

    public static String describe(Throwable t) {
        return buildErrorJson(t).toString();
    }

    /** The throwable's class, message and first stack frame. */
    public static JSONObject buildErrorJson(Throwable t) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", t == null ? "" : t.getClass().getName());
            json.put("message", t == null ? "" : String.valueOf(t.getMessage()));
            if (t != null && t.getStackTrace().length > 0) {
                json.put("at", t.getStackTrace()[0].toString());
            }
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** The client id (stored or newly made). */
    public static String getPrimaryId() {
        Context context = CoreUtils.getContext();
        return context == null ? null : ValueMap.resolveDeviceId(context);
    }

    /** The id the server set through a response header, if any. */
    public static String getSecondaryId() {
        Context context = CoreUtils.getContext();
        return context == null ? null : CachedValueStore.getInstance().getCachedValue(context);
    }
}
