// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class SdkUtils {
    private SdkUtils() {
    }

    /**
     * Whether the Wi-Fi to cellular switch is enabled: off here.
     */
    public static boolean getConfig(Context context) {
        return false;
    }

    public static String getSuffix() {
        return "";
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
