package cn.zenbedex.android.core.probe;

import androidx.annotation.NonNull;

/**
 * 带时间的记录值
 */
public final class TimedValue {

    private long time;

    private String value;

    public TimedValue(String value, long time) {
        this.value = value;
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    @Override
    @NonNull
    public String toString() {
        String pxf = decode("4108", 92);
        // Result is the time, a decoded separator, then the value; a null value prints as "null".
        return time + pxf + value;
    }

    //解码混淆的十六进制字符串
    private static String decode(String src, int off) {
        // Each pair of lowercase hex digits becomes one byte. The first byte is XORed with 0x65,
        // and each later byte with the previous decoded byte and 8. Any exception gives an empty
        // string.
        try {
            int length = src.length() / 2;
            char[] chars = src.toCharArray();
            final String cs = "0123456789abcdef";
            byte[] bs = new byte[length];
            for (int i = 0; i < length; i++) {
                int p = i << 1;
                int k = cs.indexOf(chars[p]) << 4 | cs.indexOf(chars[p + 1]);
                bs[i] = (byte) k;
            }
            bs[0] ^= 0x65;
            byte b1 = bs[0];
            for (int i = 1; i < length; i++) {
                bs[i] = (byte) (b1 ^ bs[i] ^ 8);
                b1 = bs[i];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
