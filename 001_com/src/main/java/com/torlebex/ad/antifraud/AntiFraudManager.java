package com.torlebex.ad.antifraud;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 防作弊接口返回的 cheat 字段的解码：cheat 是明文 JSON（UTF-8）的 Base64 编码（与广告服务约定）
 */
public class AntiFraudManager {
    private AntiFraudManager() {
    }

    /**
     * @return 明文 JSON；不是合法 Base64 时抛出 IllegalArgumentException
     */
    public static String decrypt(String content) {
        byte[] bytes = Base64.decode(content, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
