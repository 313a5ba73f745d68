/*
 * Stores, reads and removes string values in SharedPreferences opened in mode 0 (private). The
 * file name for each call comes from a private decode, with separate hex and seed arguments in
 * each method.
 */
package cn.zenbedex.android.security.util;

import android.content.Context;

public final class PrefsStore {
    static {
        decode("1c142d3304160c081e", 9);
    }

    /**
     * apply updates memory at once and writes to disk in the background. Per the Android API, a
     * null value removes the key.
     */
    public static void put(Context c, String k, String v) { c.getSharedPreferences(decode("1c4f76685f4d575345", 82), 0).edit().putString(k, v).apply(); }
    /**
     * Returns def when the key is absent.
     */
    public static String get(Context c, String k, String def) { return c.getSharedPreferences(decode("1c645d4374667c786e", 121), 0).getString(k, def); }
    /**
     * Removing a key that is not present changes nothing.
     */
    public static void remove(Context c, String k) { c.getSharedPreferences(decode("1c3a031d2a38222630", 39), 0).edit().remove(k).apply(); }
    private static String decode(String hex, int seed) {
        try {
            byte[] data = new byte[hex.length() / 2];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                        | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // Same chaining scheme as the other decode methods, with different constants, so the
            // hex strings here match only this method.
            byte key = (byte) (seed ^ 0x16);
            byte prev = (byte) (0x7a ^ data[0]);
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
