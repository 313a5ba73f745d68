package com.pelvavik.plugin;

/**
 * 缓存文件的一段数据（CacheFileBase 的实现返回）
 */
public abstract class AbstractOffsetEntry {
}
