package cn.zenbedex.android.base.util;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class MethodDescriptor {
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
            byte km = (byte) (key ^ 32);
            bs[0] = (byte) (bs[0] ^ 98);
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
     * Builds the declaring class name, method name and generic parameter types into one string,
     * each piece separated by a single character.
     */
    public static String describe(Method m) {
        StringBuilder sb = new StringBuilder();
        Type[] pts = m.getGenericParameterTypes();
        sb.append(m.getDeclaringClass().getName());
        sb.append(decode("4c", 29));
        sb.append(m.getName());
        sb.append(decode("4a", 102));
        for (Type pt : pts) {
            sb.append(pt.toString());
            // Each parameter is followed by one separator character.
            sb.append(decode("4e", 47));
        }
        // The length test always passes once the names are appended. Only pts.length decides
        // whether a trailing separator exists.
        if (pts.length > 0 && sb.toString().length() > 0) {
            // Removes exactly one character, the trailing separator.
            sb.delete(sb.length() - 1, sb.length());
        }
        sb.append(decode("4b", 28));
        return sb.toString();
    }
}
