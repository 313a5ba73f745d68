package com.pelvavik.plugin;

/**
 * 广告位请求数据
 */
public class AdData {
    public String slotId;
    public int count = 1;

    public AdData() {
    }

    public AdData(String slotId, int count) {
        this.slotId = slotId;
        this.count = count;
    }
}
