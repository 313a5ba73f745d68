package com.dalsavel.mobad.imageloader;

/**
 * 磁盘缓存查询结果
 */
public interface QueryImageListener {
    void onQueryComplete(String url, boolean isInCache);
}
