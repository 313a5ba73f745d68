package cn.zenbedex.android.shell.common;

import android.util.Log;

import cn.zenbedex.android.base.util.NetworkType;

/**
 * Keeps the last status code and message the core reported, and turns them into the result that
 * the black-box code callback gets.
 */
public final class ShellHelper {

    private static volatile int sCode;
    private static volatile String sMessage;

    /** Records a status code with its message. */
    public static void decode(int code, String message) {
        sCode = code;
        sMessage = message;
        Log.d("FMAgent", code + " " + message);
    }

    /** Records a status message pair; null and null clears the message. */
    public static void decode(String message, String detail) {
        sMessage = message == null ? detail : (detail == null ? message : message + " " + detail);
    }

    public static int getCode() {
        return sCode;
    }

    public static String getMessage() {
        return sMessage;
    }

    /** The last code with the given text. */
    public NetworkType loadResult(String text) {
        return new NetworkType(sCode, text);
    }
}
