package com.pelvavik.plugin;

/**
 * 广告事件携带的广告信息
 */
public class AdInfo {
    public String source;
    public String title;
}
