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
                String headerName = decodeString("3e1f38704705292d2b25", 109);
                List<String> headerValues = (List<String>) dict.get(headerName);
                if (headerValues != null && headerValues.size() > 0) {
                    for (int i = 0, count = headerValues.size(); i < count; i++) {
                        String headerValue = headerValues.get(i);
                        String marker = decodeString("350f1e0276", 75);
                        if (headerValue.contains(marker)) {
                            // split takes a regular expression, not a literal separator.
                            String[] parts = headerValue.split(decodeString("56", 56));

                            // Only the first part that has the prefix and a non-empty remainder is
                            // stored for each entry. break leaves only the inner loop, so later
                            // matching entries call update again.
                            for (String part : parts) {
                                String prefix = decodeString("35455448", 1);
                                if (part.startsWith(prefix)) {
                                    // Drops the first five characters of the part; the rest is the
                                    // value stored.
                                    String rest = part.substring(5, part.length());
                                    if (!TextUtils.isEmpty(rest)) {
                                        CachedValueStore.getInstance().setCachedValue(rest);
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
