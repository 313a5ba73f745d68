package com.pelvavik.plugin;

/**
 * 子项发起请求时的参数
 */
public class AdRequestParams {
    public AdItem item;
    public AdData adData;
    public BaseAdLoader2 loader;
    public String tag;
}
