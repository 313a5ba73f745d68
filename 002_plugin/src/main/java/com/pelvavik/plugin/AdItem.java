package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价子项：一个广告来源的一次请求。排序时底价高的在前
 */
public class AdItem implements Comparable<AdItem> {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_DESTROYED = 3;

    /**
     * 子项来源类型，2 为参与竞价的来源
     */
    public int source;
    /**
     * 子项底价
     */
    public double price;
    public List results = new ArrayList();
    public boolean reported;
    public String cacheKey;
    public AdData adData;
    public int status = STATUS_IDLE;
    public int errorCode;
    public boolean ready;
    public boolean prepared;
    /**
     * 过期时间（毫秒时间戳），0 为不过期
     */
    public long expireTime;
    /**
     * 曝光时上报的价格，未曝光为 -1
     */
    public int exposedPrice = -1;

    public void setStatus(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public boolean isLoaded() {
        return status == STATUS_LOADED;
    }

    /**
     * 已开始展示（begin 之后）
     */
    public boolean isReady() {
        return ready;
    }

    public boolean isInvalid() {
        return status == STATUS_FAILED || status == STATUS_DESTROYED
                || (expireTime > 0 && System.currentTimeMillis() > expireTime);
    }

    public boolean isCacheable() {
        return isLoaded() && !isInvalid() && results != null && !results.isEmpty();
    }

    public void begin() {
        ready = true;
    }

    public void prepare() {
        prepared = true;
    }

    public void destroy() {
        if (results != null) {
            results.clear();
        }
        status = STATUS_DESTROYED;
    }

    @Override
    public int compareTo(AdItem other) {
        return Double.compare(other.price, price);
    }
}
