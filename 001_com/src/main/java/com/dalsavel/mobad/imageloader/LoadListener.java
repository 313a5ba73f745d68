package com.dalsavel.mobad.imageloader;

/**
 * 图片加载结果
 */
public interface LoadListener<T> {
    void onLoadSuccess(T result);

    void onLoadError(Exception e);
}
