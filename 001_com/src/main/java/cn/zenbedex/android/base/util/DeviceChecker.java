package cn.zenbedex.android.base.util;

import android.os.Build;

public final class DeviceChecker {
    static {
        // The decoded result is discarded.
        decode("1a5b5a565e6c6e5d514843464e5f4a", 20);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    private static String decode(String s, int key) {
        try {
            int len = s.length() / 2;
            char[] ca = s.toCharArray();
            byte[] bs = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(ca[pos]) << 4;
                bs[i] = (byte) ("0123456789abcdef".indexOf(ca[pos + 1]) | high);
            }
            byte km = (byte) (key ^ 70);
            bs[0] = (byte) (bs[0] ^ 114);
            byte t = bs[0];
            for (int i3 = 1; i3 < len; i3++) {
                bs[i3] = (byte) (t ^ bs[i3] ^ km);
                t = bs[i3];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when Build.PRODUCT or Build.DEVICE exactly equals its fixed value, compared
     * case-sensitively. equals is called on the constant, so a null field gives false.
     */
    public static boolean isEmulator() {
        String productName = Build.PRODUCT;
        String deviceName = Build.DEVICE;
        return decode("1a4b4a464e7c7e4d415853565e4f5a", 4).equals(productName) || decode("1a4e4f434b797b48445d56535b4a5f", 1).equals(deviceName);
    }
}
