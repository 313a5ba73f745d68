package com.pelvavik.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 竞价后未使用的子项缓存，按广告位缓存一个
 */
public class AdCache {
    public static final AdCache instance = new AdCache();

    public final Map<String, AdItem> entries = new ConcurrentHashMap<>();

    public String getKey(AdData adData) {
        return adData == null || adData.slotId == null ? "" : adData.slotId;
    }

    public void put(AdItem item) {
        if (item != null && item.adData != null) {
            entries.put(getKey(item.adData), item);
        }
    }
}
