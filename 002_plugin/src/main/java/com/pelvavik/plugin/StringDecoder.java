package com.pelvavik.plugin;

/**
 * 常量字符串的取值：原样返回（常量内容不在源码中）
 */
public class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}
