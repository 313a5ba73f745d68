package com.pelvavik.plugin;

/**
 * 展示广告的宿主对象
 */
public interface AdView {
}
