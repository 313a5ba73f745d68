package com.pelvavik.plugin;

import android.content.Context;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * 多来源广告加载器的基类：持有竞价子项（按序号），子类在 advance() 中决定结果
 */
public abstract class BaseAdLoader2<A extends AdItem, C extends CommonListener> {
    public final Context context;
    public final SparseArray<A> items = new SparseArray<>();
    /**
     * 本轮应返回的子项数
     */
    public int itemCount;
    public boolean finished;
    public boolean cancelled;
    public int retryCount;
    public String tag;
    public C listener;
    public int weight;
    /**
     * true 为全部子项返回后统一竞价，false 为按顺序取第一个可用结果
     */
    public boolean complete;

    public BaseAdLoader2(Context context) {
        this.context = context;
    }

    public void setListener(C listener) {
        this.listener = listener;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * 清空子项，开始新一轮
     */
    public synchronized void reset() {
        items.clear();
        finished = false;
    }

    public String getCacheKey() {
        return tag;
    }

    public abstract void advance();

    public abstract void cancelItems();

    public abstract boolean contains(A item);

    public abstract void setPrice(double price);

    public abstract void applyPriceRule(double price);
}
