package com.pelvavik.plugin;

/**
 * 广告位配置 JSON 的字段名
 */
public interface JsonFields {
    String NAME = "name";
    String TYPE = "type";
    String ICON_URL = "icon_url";
    String SLOTS = "slots";
}
