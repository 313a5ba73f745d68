package com.pelvavik.plugin;

/**
 * 接口返回
 */
public class Response2 {
    public int code;
    public String body;
}
