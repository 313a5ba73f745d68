package com.pelvavik.plugin;

/**
 * 按展示计价的广告结果
 */
public class Impression {
    /**
     * 展示价格，未设置为 -1
     */
    public int price = -1;
}
