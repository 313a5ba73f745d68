package com.pelvavik.plugin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 竞价计算与本地缓存编码工具
 */
public class MathUtil {
    private MathUtil() {
    }

    /**
     * 只保留前 max 个元素
     */
    public static void trim(List list, int max) {
        if (list == null || max < 0) {
            return;
        }
        while (list.size() > max) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * 从 to 到 from 的线性插值：to + (from - to) * fraction；to 小于 0（无二价）时为 from * fraction
     */
    public static double interpolate(double from, double to, double fraction) {
        if (to < 0) {
            return from * fraction;
        }
        return to + (from - to) * fraction;
    }

    /**
     * 与 key 逐字节异或后 Base64；key 为空时只做 Base64
     */
    public static String encrypt(String key, String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = xor(value.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = xor(Base64.decode(value, Base64.NO_WRAP), key);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, String key) {
        if (key == null || key.isEmpty()) {
            return data;
        }
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }
}
