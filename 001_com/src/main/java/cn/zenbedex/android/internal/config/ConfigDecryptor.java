package cn.zenbedex.android.internal.config;

import cn.zenbedex.android.security.EncodedStrings;

import java.util.Map;

public final class ConfigDecryptor extends EncodedStrings {
    private static EncodedStrings.ConfigCallback applier = new MapConfigApplier();

    /** 解析并解码字符串 */
    public static String post(
        final String url,
        final Map headers,
        final byte[] body,
        final int mode
    ) throws Exception {
        // Always passes the same static MapConfigApplier as the callback, so callers cannot supply
        // their own.
        return EncodedStrings.post(url, headers, body, mode, applier);
    }
}
