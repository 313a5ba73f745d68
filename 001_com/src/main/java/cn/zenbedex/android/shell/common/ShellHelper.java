package cn.zenbedex.android.shell.common;

import android.util.Log;

import cn.zenbedex.android.base.util.NetworkType;

/**
 * Logs the status codes and messages the core reports, and turns the last code into the result
 * that the black-box code callback gets.
 */
public final class ShellHelper {

    private static volatile int sCode;

    /** Records a status code with its message. */
    public static void decode(int code, String message) {
        sCode = code;
        Log.d("FMAgent", code + " " + message);
    }

    /** Logs a status message pair; null and null logs nothing. */
    public static void decode(String message, String detail) {
        if (message != null || detail != null) {
            Log.d("FMAgent", message + " " + detail);
        }
    }

    /** The last code with the given text. */
    public NetworkType loadResult(String text) {
        return new NetworkType(sCode, text);
    }
}
