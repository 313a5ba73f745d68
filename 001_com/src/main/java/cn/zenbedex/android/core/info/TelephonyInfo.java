package cn.zenbedex.android.core.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Map;

/**
 * This class forwards to methods on the wrapped class by reflection. Unlike the SensorInfo
 * getters, its methods return null results unchanged.
 */
public class TelephonyInfo extends ReflectiveCaller {

    static {
        decode("3969243e7f656d67757f242b6b6e727962692e38736061707c63656f2fa8044597646464646464d6045785d6044525044525045737045737044597d604578564d604452504578a6966",
                43);
    }

    public TelephonyInfo(Class clazz) {
        super(clazz);
        decode("294e561f064e5d5c4d415e5852", 22);
        decode("390c415b1a000802101a414e0e0b171c070c4b5d160504151906000a4acd6120f2010101010101b36132e0b36120406120406132526132526120f2b36132e001b36120406132ef0c03",
                78);
    }

    // Decodes a hex string whose bytes are XOR-chained with the previous byte and a key-derived mask.
    private static String decode(String hex, int key) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // For example, key 22 gives 0x16 ^ 0x4F = 0x59. The first byte is XORed with 0x5a
            // instead.
            byte mask = (byte) (key ^ 0x4f);
            bytes[0] ^= 0x5a;
            byte previous = bytes[0];
            for (int index = 1; index < length; index++) {
                bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final String getDeviceId(Context context) {
        // This may return null, because there is no fallback here.
        return (String) invoke(decode("3415", 5), new Object[]{context});
    }

    public final Map getCellInfo(Context context, TelephonyManager telephonyManager) {
        // The callee receives exactly three arguments in this order, with null in the middle
        // position.
        return (Map) invoke(decode("3422", 51), new Object[]{context, null, telephonyManager});
    }
}
