package cn.zenbedex.android.base.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class StringUtils {

    private static final Pattern PATTERN = Pattern.compile(
            decode("442448553c394f4a3a731c3b394f4b3b536a4a75394f4e3e30316a09316a1f5326205448553c394f4a3a731c3b394f4b3b536a4a75394f4e3e30316a09316a1f52001a1c0b", 108));

    /**
     * Bytes come out lowest first, so 0x0100A8C0 gives 192, 168, 0, 1 in that order; only the top
     * byte uses >>> because the rest are masked with 0xFF.
     */
    public static String intToIp(int ip) {
        return ((ip) & 0xFF) + decode("34", 65) + ((ip >> 8) & 0xFF) + decode("34", 72) +
                ((ip >> 16) & 0xFF) + decode("34", 125) + (ip >>> 24);
    }

    /**
     * Reads two lowercase hex digits per byte. An odd trailing digit is ignored, and an uppercase
     * digit maps to -1 and corrupts that byte. Each later byte is undone with the previous decoded
     * byte and the derived key, so bytes must be processed in order.
     */
    private static String decode(String hex, int key) {
        try {
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; ++i) {
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) |
                        "0123456789abcdef".indexOf(hexChars[i * 2 + 1])));
            }

            byte k = (byte) (key ^ 62);
            bytes[0] ^= 26;
            byte b = bytes[0];

            for (int i = 1; i < length; i++) {
                bytes[i] ^= b ^ k;
                b = bytes[i];
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Leading and repeated delimiters produce no empty items. A blank middle piece is kept, but a
     * blank tail is dropped: split(",a,,b, ", ",") gives [a, b].
     */
    public static List split(String str, String delimiter) {
        List result = new ArrayList();
        if (str == null || str.length() == 0) {
            return result;
        }
        if (delimiter == null || delimiter.length() == 0) {
            result.add(str);
            return result;
        }
        if (str.equals(delimiter)) {
            return result;
        }
        for (int ix = 0; (ix = str.indexOf(delimiter)) != -1; ) {
            if (ix == 0) {
                str = str.substring(ix + delimiter.length());
                continue;
            } else if (ix > 0) {
                result.add(str.substring(0, ix));
                str = str.substring(ix + delimiter.length());
            }
        }
        if (!isBlank(str)) {
            result.add(str);
        }
        return result;
    }

    public static boolean isBlank(String str) {
        return (str == null || "".equals(str.trim()) || (str.length() == 0));
    }

    // Checks exactly the first three arguments
    public static boolean allEmpty(String... strings) {
        // Throws ArrayIndexOutOfBoundsException when given fewer than three strings.
        for (int i = 0; i < 3; i++) {
            String str = strings[i];
            if (str != null && !"".equals(str) && str.length() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: prefix 24 shifts by 8 and yields 255, 255, 255, 0. Java keeps only the low five
     * bits of the shift count, so only prefixes 1 to 32 give a real mask.
     */
    public static String prefixToNetmask(int prefix) {
        int mask = 0xFFFFFFFF << (32 - prefix);
        return ((mask) >>> 24) + decode("34", 29) + ((mask >> 16) & 0xFF)
                + decode("34", 103) + ((mask >> 8) & 0xFF) +
                decode("34", 8) + (mask & 0xFF);
    }

    /**
     * Null and empty input are returned unchanged rather than copied.
     */
    public static String reverse(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        StringBuilder builder = new StringBuilder(string);
        return builder.reverse().toString();
    }

    public static boolean matchesPattern(String string) {
        // The whole string must match, and null throws NullPointerException.
        return PATTERN.matcher(string).matches();
    }

}
