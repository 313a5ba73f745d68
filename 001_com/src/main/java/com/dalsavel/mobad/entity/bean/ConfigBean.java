package com.dalsavel.mobad.entity.bean;

/**
 * ADX 配置（KMAdNative.AdxConfigListener 的回调数据）
 */
public class ConfigBean {
    public static class AdxConfig {
    }
}
