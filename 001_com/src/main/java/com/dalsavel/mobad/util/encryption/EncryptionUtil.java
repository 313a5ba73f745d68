package com.dalsavel.mobad.util.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 上报数据的编码：UTF-8 文本的 Base64（与日志服务约定）
 */
public class EncryptionUtil {
    private EncryptionUtil() {
    }

    /**
     * @param urlSafe true 时使用 URL 安全字符集并去掉换行
     */
    public static String encrypt(String content, boolean urlSafe) {
        if (content == null) {
            return "";
        }
        int flags = urlSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.DEFAULT;
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), flags);
    }
}
