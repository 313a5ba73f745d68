/*
 * Writes messages to the Android log at error or info level. Each call builds its tag with a
 * private decode that works like the one in EncodedStrings but uses its own constants.
 */
package cn.zenbedex.android.security.util;

import android.util.Log;

public final class Logger2 {
    static {
        decode("36575c524c5050", 78);
    }

    /**
     * Does nothing, and calling it is not required before logging.
     */
    public static void init() {}

    /**
     * The tag is decoded again on every call, and it becomes "" if decoding fails.
     */
    public static void logError(String msg) { Log.e(decode("363e353b253939", 39), msg); }

    public static void logInfo(String msg) { Log.i(decode("362a212f312d2d", 51), msg); }

    private static String decode(String hex, int seed) {
        try {
            byte[] data = new byte[hex.length() / 2];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1])));
            }
            // These constants differ from the other classes' decode, so a hex string only decodes
            // correctly with the decode it was written for.
            byte key = (byte) (seed ^ 0x09);
            byte prev = (byte) (0x62 ^ data[0]);
            data[0] = prev;
            // Each byte is chained on the previously decoded byte.
            for (int i = 1; i < data.length; i++) {
                byte cipher = data[i];
                data[i] = (byte) (cipher ^ prev ^ key);
                prev = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
