package cn.zenbedex.android.internal.config;

import android.text.TextUtils;

import cn.zenbedex.android.deviceinfo.CachedValueStore;
import cn.zenbedex.android.security.EncodedStrings;

import java.util.List;
import java.util.Map;

/**
 * 默认的配置解析器
 */
final class MapConfigApplier implements EncodedStrings.ConfigCallback {

    public MapConfigApplier() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void apply(Map dict) {
        // A null map is ignored. Any exception while reading it stops processing with nothing
        // reported, for example a value that is not a list of strings, or a null entry.
        if (dict != null) {
            try {
                String k1 = decodeString("3e1f38704705292d2b25", 109);
                List<String> v1 = (List<String>) dict.get(k1);
                if (v1 != null && v1.size() > 0) {
                    for (int i = 0, s1 = v1.size(); i < s1; i++) {
                        String k2 = v1.get(i);
                        String v2 = decodeString("350f1e0276", 75);
                        if (k2.contains(v2)) {
                            // split takes a regular expression, not a literal separator.
                            String[] v3 = k2.split(decodeString("56", 56));

                            // Only the first part that has the prefix and a non-empty remainder is
                            // stored for each entry. break leaves only the inner loop, so later
                            // matching entries call update again.
                            for (String v4 : v3) {
                                String v5 = decodeString("35455448", 1);
                                if (v4.startsWith(v5)) {
                                    // Drops the first five characters of the part; the rest is the
                                    // value stored.
                                    String v6 = v4.substring(5, v4.length());
                                    if (!TextUtils.isEmpty(v6)) {
                                        CachedValueStore.getInstance().setCachedValue(v6);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 解析编码后的字符串，16进制加密
     * @param input 需要解析的字符串
     * @param seed 解码种子
     * @return 解析后的字符串
     */
    private static String decodeString(String input, int seed) {
        // Two hex characters make one byte: 20 characters give 10 bytes. An odd trailing character
        // is ignored. Empty input fails on bs[0] and returns "".
        try {
            // 将16进制的字符串转换为byte数组
            byte bs[] = new byte[input.length() / 2];
            char[] in_bytes = input.toCharArray();
            for (int i = 0; i < bs.length; i++) {
                bs[i] = (byte) (("0123456789abcdef".indexOf(in_bytes[i << 1]) << 4)
                    | "0123456789abcdef".indexOf(in_bytes[(i << 1) + 1]));
            }
            final byte M = (byte) (seed ^ 0x44);
            bs[0] ^= 0x6d;
            byte prev = bs[0];
            // 每个字节与前一个已解码字节及掩码异或
            for (int i = 1; i < bs.length; i++) {
                // Each byte is mixed with the previous decoded byte, so altering one encoded byte
                // changes every byte after it.
                bs[i] = (byte) (prev ^ bs[i] ^ M);
                prev = bs[i];
            }
            return new String(bs,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
