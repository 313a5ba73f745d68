package com.pelvavik.plugin;

/**
 * 插件请求的接口路径
 */
public interface TagConstants {
    String API_PATH = "/v1/collapse-msg";
}
