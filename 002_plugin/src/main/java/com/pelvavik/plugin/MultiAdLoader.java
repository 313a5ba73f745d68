/*
 * Runs a bidding round over several ad items and collects their ad results up to a limit. advance
 * is called repeatedly: it inspects the items, picks those that loaded and bid, and fills
 * selectedItems and results. On success it sorts the results, gives each one the score of the next
 * as secondPrice, drops invalid items and passes at most limit results to onAdsReady.
 * applyPriceRule and setPrice then report prices over results, and notifyItems puts loaded items
 * into AdCache; items, itemCount, finished, cancelled and isComplete come from BaseAdLoader2 and
 * are shared across these calls.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class MultiAdLoader<A extends AdItem, C extends CommonListener, R> extends BaseAdLoader2<A, C> {
    
    /**
     * 竞价成功的子项列表
     */
    public final List<A> selectedItems = new ArrayList<A>();
    /**
     * 竞价返回的广告列表
     */
    public final List<R> results = new ArrayList<R>();
    /**
     * Caps how many results are delivered; a count below 1 passed to the constructor keeps the
     * default of 1.
     */
    public int limit = 1;
    
    public MultiAdLoader(Context context, int count, C listener, int weight) {
        super(context);
        if(count >= 1) {
            this.limit = count;
        }
        setListener(listener);
        setWeight(weight);
    }

    /**
     * 运行竞价
     */
    @Override
    public void advance() {
        // After a round succeeds, further calls do nothing until something clears finished.
        if(finished) return;
        final int count = itemCount;
        // Stays STATUS_EMPTY when itemCount is 0, because neither branch changes it then, and that
        // leads to a retry.
        LoadStatus status = LoadStatus.STATUS_EMPTY;
        
        // The isComplete branch waits for every item before choosing; the other branch delivers as
        // soon as enough loaded items are found in index order.
        if(isComplete()) {
            if(count == 0) {
                status = LoadStatus.STATUS_EMPTY;
            }else if(items.size() == count) {
                List<AdItem> matched = new ArrayList<>();
                AdItem item;
                for(int i=0; i<count; i++) {
                    item = items.get(i);
                    if(item == null) {
                        continue;
                    }
                    //预出价已加载
                    if(item.isLoaded()) {
                        //已竞价展示
                        if(item.isReady()) {
                            boolean fine = false;
                            // Only items whose source is 2 can qualify here; a ready item with any
                            // other source is never matched.
                            if(item.source == 2) {
                                List resultList = item.results;
                                if(resultList != null && resultList.size() > 0) {
                                    final List results = item.results;
                                    try {
                                        // The sort relies on the results' own ordering; if an
                                        // element is not Comparable the sort throws and is
                                        // skipped.
                                        Collections.sort(results);
                                    }catch (Exception e) {}
                                    //筛掉出价低于子项价格的广告
                                    try {
                                        int size = item.results.size();

                                        Object result;
                                        ScoredAd scoredAd;
                                        // price holds the bid of the last kept result. A dropped
                                        // result reports a loss with that bid if it is above the
                                        // item price, otherwise with the item price: for item
                                        // price 100 and bids 150 then 80, 150 is kept and 80 is
                                        // removed and reported with 150.
                                        int price = -1;
                                        for(Iterator iter = item.results.iterator(); iter.hasNext();) {
                                            result = iter.next();
                                            if(result == null || !(result instanceof ScoredAd)) {
                                                continue;
                                            }
                                            scoredAd = (ScoredAd)result;
                                            // Both values are truncated to int before the
                                            // comparison, so a bid of 99.9 against a price of 99.5
                                            // counts as equal and is kept.
                                            if((int) scoredAd.getBid() < (int) item.price) {
                                                AdUtil.reportLoss(scoredAd, (int) (price > item.price ? price : item.price));
                                                // Removing through the iterator avoids a
                                                // ConcurrentModificationException while walking the
                                                // list.
                                                iter.remove();
                                            }else {
                                                price = (int)scoredAd.getBid();
                                            }
                                        }

                                        size = item.results.size();

                                    }catch (Exception e) {}
                                    List remainingResults = item.results;
                                    if(remainingResults != null && remainingResults.size() > 0) {
                                        fine = true;
                                    }
                                }
                            }
                            if(fine) {
                                matched.add(item);
                            }
                        }else {
                            // An item that loaded but is not ready does not join the bidding; it
                            // is started and exposed at its own price.
                            item.begin();
                            AdUtil.expose(item, (int) item.price);
                        }
                    }else {
                        //预出价--未加载
                        try {
                            // An item that never loaded is marked failed with -1, and any error
                            // while doing so is ignored.
                            item.setStatus(AdItem.STATUS_FAILED, -1);
                        }catch (Throwable e) {}
                    }
                }
                //竞价
                if(matched.size() > 0) {
                    // Matched items are sorted by their own ordering, so their results are
                    // appended in that order; items already reported are skipped so their results
                    // are not added twice.
                    Collections.sort(matched);
                    AdItem matchedAd;
                    for(int i=0; i<matched.size(); i++) {
                        matchedAd = matched.get(i);
                        if(!matchedAd.reported) {
                            selectedItems.add((A) matchedAd);
                            results.addAll((Collection<? extends R>) matchedAd.results);
                            matchedAd.reported = true;
                        }
                    }
                    if(results.size() > 0) {
                        status = LoadStatus.STATUS_SUCCESS;
                    }else {
                        // If the matched items added nothing, for example because all were already
                        // reported, the round still moves to STATUS_NEXT.
                        status = LoadStatus.STATUS_NEXT;
                    }
                }else {
                    status = LoadStatus.STATUS_NEXT;
                }
            }else {
                status = LoadStatus.STATUS_WAIT;
            }
        }
        else {
            // Items are walked in index order, and the first missing one stops the scan with
            // STATUS_WAIT, so a later loaded item cannot be delivered before an earlier slot is
            // filled.
            for(int i=0; i<count; i++) {
                AdItem item = items.get(i);
                if(item == null) {
                    status = LoadStatus.STATUS_WAIT;
                    break;
                }else {
                    //预出价--已加载
                    if(item.isLoaded()) {
                        //检测上报
                        if(!item.reported) {
                            selectedItems.add((A) item);
                            results.addAll((Collection<? extends R>) item.results);
                            item.reported = true;
                        }
                        //满足广告数量标准
                        if(results.size() >= limit) {
                            status = LoadStatus.STATUS_SUCCESS;
                            break;
                        }else if(i == count - 1) {
                            status = LoadStatus.STATUS_SUCCESS;
                            break;
                        }
                    }else{
                        // If the last item has not loaded, any results already gathered are still
                        // delivered; with none, the round moves on.
                        if(i == count - 1) {
                            status = (results.size() > 0) ? LoadStatus.STATUS_SUCCESS : LoadStatus.STATUS_NEXT;
                            break;
                        }
                    }
                }
            }
        }
        switch(status) {
            case STATUS_SUCCESS:
                // finished is set before the callback, so an advance called again from inside
                // onAdsReady returns at once.
                finished = true;
                //执行综合竞价--需要在广告展现前排名排序，否则次价计算不准确
                if(isComplete()) {
                    try {
                        // Results must be ranked before secondPrice is set, because each result
                        // takes the score of the one after it: if the sort yields scores 300, 200,
                        // 100, the second prices become 200 and 100, and the last result is left
                        // unchanged.
                        Collections.sort((List) results);
                    }catch (Exception e) {}
                    try {
                        if(results != null && results.size() > 0) {
                            double nextPrice;
                            R current;
                            R next;
                            //广告信息排序--计算二价的价格
                            int size = results.size();
                            for(int i=0; i<size-1; i++) {
                                current = results.get(i);
                                next = results.get(i+1);
                                if(current == null || next == null) {
                                    continue;
                                }
                                if(current instanceof ScoredAd && next instanceof ScoredAd) {
                                    nextPrice = ((ScoredAd) next).getScore();
                                    ((ScoredAd) current).secondPrice = nextPrice;
                                }
                            }
                        }
                    }catch (Throwable e) {}
                }
                //删除无效值
                try {
                    removeInvalid();
                    // onAdsReady receives the first selected item, or null, and a new list of at
                    // most limit results.
                    onAdsReady((selectedItems != null && selectedItems.size() > 0) ? selectedItems.get(0) : null, takeResults());
                }catch (Exception e) {}
                break;
            case STATUS_NEXT:
            case STATUS_EMPTY:
                // A round that finds nothing counts a retry and clears results and base state, so
                // the next advance starts over.
                retryCount++;
                reset();
                break;
            case STATUS_WAIT:
                break;
        }
    }

    /**
     * 通知已上报的子项
     */
    @Override
    public void cancelItems() {
        notifyItems(true);
    }
    
    /**
     * 清空已获取广告结果
     */
    @Override
    synchronized public void reset() {
        // Results are cleared before the base reset, so a new round never sees ads from the
        // previous one.
        if(results != null) {
            results.clear();
        }
        super.reset();
    }
    
    /**
     * 删除无效子项
     */
    public void removeInvalid() {
        // Keys are collected first and removed after the loop, because removing from the
        // SparseArray while walking it by position would shift valueAt and skip entries; each
        // invalid item is destroyed before its key is removed.
        try {
            if(items != null && items.size() > 0) {
                Set<Integer> indexes = null;
                final int size = items.size();
                AdItem item;
                for(int i=0; i<size; i++) {
                    item = items.valueAt(i);
                    if(item == null || item.isInvalid()) {
                        if(item != null) {
                            item.destroy();
                        }
                        if(indexes == null) {
                            indexes = new HashSet<Integer>();
                        }
                        indexes.add(items.keyAt(i));
                    }
                }
                if(indexes != null && indexes.size() > 0) {
                    for(Integer index : indexes) {
                        items.remove(index);
                    }
                }
            }
        }catch (Exception e) {}
    }
    
    public List<R> takeResults() {
        final int maxCount = limit;
        // The copy never exceeds maxCount, since only the first maxCount entries are taken when
        // results is longer; it is a new list, so later clears of results do not change it.
        MathUtil.trim(results, maxCount);
        List<R> savedResult = new ArrayList<R>();
        if(results.size() > maxCount) {
            for(int i=0; i<maxCount; i++) {
                savedResult.add(results.get(i));
            }
        }else {
            savedResult.addAll(results);
        }
        return savedResult;
    }

    @Override
    public boolean contains(A item) {
        try {
            // Once cancelled, no item counts as contained, and a match is decided by identity, not
            // equals.
            if(!cancelled && (selectedItems != null && selectedItems.size() > 0)) {
                for(A adItem : selectedItems) {
                    if(adItem == item) {
                        return true;
                    }
                }
            }
        }catch (Exception e) {}
        return false;
    }

    /**
     * 获取广告结果回调
     * @param ad
     * @param adDatas
     */
    abstract public void onAdsReady(A ad, List<R> adDatas);

    /**
     * 填充广告请求参数
     * @param ad                        广告子项
     * @param adDatas                   子项无广告数据时使用的数据
     * @param adParams                  待填充的参数对象
     * @param index                     子项来源类型
     */
    public void fillAdParams(A ad, AdData adDatas, AdRequestParams adParams, int index) {
        // A null ad leaves adParams untouched, and the item's own adData takes priority over the
        // fallback passed in.
        if(ad != null) {
            //上报竞价需要
            ad.cacheKey = getCacheKey();
            ad.source = index;
            adParams.item = ad;
            adParams.adData = ad.adData != null ? ad.adData : adDatas;
            adParams.loader = this;
            adParams.tag = tag;
        }
    }
    
    /**
     * 通知所有结果
     * @param isAll     true 通知已上报的项，false 通知未上报的项
     */
    public final void notifyItems(boolean isAll) {
        // Runs only after a round has finished in non-complete mode; when isComplete is true or no
        // round has finished, it returns at once.
        if(isComplete() || (!finished)) {
            return;
        }
        try {
            if(items != null && items.size() > 0) {
                final int size = items.size();
                boolean matched = false;
                AdItem item;
                for(int i=0; i<size; i++) {
                    item = items.valueAt(i);
                    matched = false;
                    if(item != null && item.isLoaded()) {
                        // isAll true picks reported items and false picks unreported ones; each
                        // pick is prepared, and the short-circuit on !matched keeps a null item
                        // from reaching isCacheable.
                        if(isAll && item.reported || (!isAll && (!item.reported))) {
                            matched = true;
                            item.prepare();
                        }
                    }
                    if(!matched || (!item.isCacheable())) {
                        continue;
                    }
                    //添加到缓存
                    AdCache cache = AdCache.instance;
                    if(item.adData != null) {
                        cache.entries.containsKey(cache.getKey(item.adData));
                    }
                    AdCache.instance.put(item);
                }
            }
        }catch (Exception e) {}
    }
    
    @Override
    public void setPrice(double price) {
        try {
            // Prices are pushed only in complete mode, only to results that are Impression
            // instances, and truncated to int.
            if(!isComplete()) {
                return;
            }
            if(results == null || results.size() <= 0) {
                return;
            }
            final int size = results.size();
            R result;
            for(int i=0; i<size; i++) {
                result = results.get(i);
                if(result instanceof Impression) {
                    AdUtil.setImpressionPrice((Impression) result, (int) price);
                }
            }
        }catch (Throwable e) {}
    }
    
    @Override
    public void applyPriceRule(double price) {
        try {
            if(!isComplete() || results == null) {
                return;
            }
            final int size = results.size();
            R result;
            double costPrice = -1;
            boolean fine = false;
            int basePrice = -1;
            for(int i=0; i<size; i++) {
                result = results.get(i);
                if(!(result instanceof ScoredAd)) {
                    continue;
                }
                //广告有效允许计费
                fine = i < limit;
                if(fine) {
                    //基础价格
                    double score = ((ScoredAd) result).getScore();
                    basePrice = (int) score;
                    //收价
                    costPrice = MathUtil.interpolate(score, ((ScoredAd)result).secondPrice, price);
                    //小于0不记录成功
                    if(score < 0 || costPrice < 0) {
                        continue;
                    }
                    AdUtil.setWinPrice((ScoredAd) result, basePrice, (int) costPrice);
                }else {
                    ((ScoredAd) result).getBid();
                    AdUtil.reportLoss((ScoredAd) result, basePrice);
                }
            }
        }catch (Throwable e) {}
    }
}
