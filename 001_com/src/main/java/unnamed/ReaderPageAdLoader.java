/*
 * Loads and caches page-insert ads for the reader on top of BaseAdLoader. onEntityLoaded turns the
 * entity's flow into groups of configured data sources and, on the first load, builds an
 * eviction-aware cache and the PageAdManager. requestAds then hands those groups to PageAdManager,
 * schedules refreshRunnable and starts the timeout. Results pass through filterAds, which reports
 * and caches each response whether or not a floor price rejects it, and onDestroy tears down the
 * cache and any pending handler callbacks.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 该类用于插页广告调用，阅读器页面中封装
 */
public class ReaderPageAdLoader extends BaseAdLoader {

    /**
     * Bound to the looper of the constructing thread; onEntityLoaded replaces it with a
     * main-looper handler only if it has been set to null.
     */
    public Handler handler = new Handler();

    public ReaderPageAdLoader(Activity activity) {
        super(activity);
        // This queue is passed to PageAdManager only when needsCache holds; otherwise requestAds
        // passes null.
        pageQueue = new AdQueue(3);
    }


    /**
     * onError calls this with null, and caching happens only when wrapAsList returns a non-empty
     * list.
     */
    public final void handleAdResponse(AdResponsePackage responseWrapper) {
        List<AdResponsePackage> responseWrappers = wrapAsList(responseWrapper);
        if (TextUtil.isNotEmpty(responseWrappers)) {
            cacheAds(responseWrappers);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面退出后，清除已加载的广告
        try {
            HashMap<String, String> hashMap = new HashMap<>(1);
            hashMap.put("action", "ondestory clear");
            AdEventTracker.track("ReaderAdLoader", hashMap);
        } catch (Exception ignored) {
        }
        // The cache is destroyed and set to null after the base teardown, and clearing all handler
        // messages cancels a pending refreshRunnable.
        if (adCache != null) {
            adCache.destroy();
            adCache = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onError(@NonNull AdError2 qmAdError) {
        // Clears state by calling getFloorPrice and handleAdResponse with null before it notifies
        // loadListener and logs the error code and message.
        super.onError(qmAdError);
        getFloorPrice(null);
        handleAdResponse(null);
        if (loadListener != null) {
            loadListener.onError(qmAdError);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("class", getClass().getName());
        hashMap.put("error", qmAdError.getErrorCode() + " " + qmAdError.getErrorMessage());
        AdEventTracker.track("reader_scroll_req_ad_fail", hashMap);
    }


    /**
     * @param adResponseWrappers 客户端请求广告成功返回的数据
     * @return 未被底价过滤时为true
     */
    @Override
    public boolean filterAds(List<AdResponsePackage> adResponseWrappers) {
        // Assumes a non-empty list, because get(0) throws otherwise, and only the first response
        // decides the outcome. A null floor price means the ad passes: bidding is reported and the
        // ad is marked accepted and ready. Otherwise the floor-price report is sent. In both
        // branches the response still goes to handleAdResponse.
        AdResponsePackage adWrapper = adResponseWrappers.get(0);
        //获取底价
        String floorPrice = getFloorPrice(adWrapper);
        if (floorPrice == null) {
            UnionAdReporter.reportBidding(adResponseWrappers);
            onAdAccepted(adWrapper);
            onAdReady(adWrapper);
            handleAdResponse(adWrapper);
            return true;
        } else {
            if (AdConfig3.isDebug()) {
                KMAdLogCat.d("bidding_report", "策略底价过滤上报 ===");
            }
            UnionAdReporter.reportFloorPrice(adResponseWrappers, floorPrice);
            handleAdResponse(adWrapper);
            return false;
        }
    }

    @Override
    public void requestAds() {
        // Depends on entity and flowWrappers being set, so onEntityLoaded must run first.
        boolean needsCache = needsCache(entity);
        pageAdManager.requestAds(flowWrappers,
                entity.getConfig().getFlowTimeOut(),
                entity.getConfig().getCacheBidSwitch(),
                entity.getConfig().getPriceCachePoolCount(),
                getReqTypeKey(),
                entity.getFlow().getFinalReq(),
                needsCache ? pageQueue : null);
        if (handler != null) {
            // Removing the pending callback before posting means repeated calls leave only one
            // refresh scheduled, 5 ms later.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 5);
        }
        startTimeout();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("class", getClass().getName());
        AdEventTracker.track("req_ad", hashMap);
    }

    @Override
    public void onEntityLoaded(AdEntity adEntity) {
        super.onEntityLoaded(adEntity);
        List<List<AdDataConfig>> flow = adEntity.getFlow().getList();
        // An empty flow returns early, leaving the earlier flowWrappers, cache and manager
        // unchanged.
        if (flow == null || flow.isEmpty()) {
            return;
        }
        int maxWidth = calculatePageWidth(adEntity.getConfig().getSideSafeWidthRate());
        List<List<AdConfigWrapper>> flowWrappers = new ArrayList<>();
        //封装广告配置格式
        for (List<AdDataConfig> configs : flow) {
            List<AdConfigWrapper> wrappers = new ArrayList<>();
            for (AdDataConfig config : configs) {
                AdDataSource source = AdFlowFactory.create(adEntity, config, context);
                source.setSafeWidth(maxWidth);
                // For example, a width of 720 gives 720 * 16 / 9 = 1280 under integer division;
                // dynamic sources also get a 6000 ms timeout.
                if (source.isDynamicSize()) {//高度取宽度的16/9
                    source.setHeight(maxWidth * 16 / 9);
                    source.setTimeoutMillis(6000);
                } else if ("10".equals(source.getPlatformCode())) {
                    source.setHeight(Integer.MIN_VALUE);
                }
                source.setDecryptCoin(AdConfig3.getSwitchConfig().getDecryptCSJOrderCoin());
                source.setEcBudgetTag(adEntity.getConfig().getEcBudgetTag());
                source.setEnabled(true);
                wrappers.add(new AdConfigWrapper(config, source));
            }
            flowWrappers.add(wrappers);
        }
        // The cache and manager are built only on the first load, and later loads only replace
        // flowWrappers. A materialCacheCount of zero or less falls back to 2.
        if (pageAdManager == null) {
            materialCacheCount = adEntity.getConfig().getMaterialCacheCount();
            if (materialCacheCount <= 0) {
                materialCacheCount = 2;
            }
            adCache = new AdCacheBuilder.Builder().maxSize(materialCacheCount).evictionListener(new EvictionListener() {
                @Override
                public void onEvicted(boolean sizeEvicted, AdResponsePackage entity) {
                    AdWrapper info = AdUtil.getFirstWrapper(entity);
                    // Entries evicted for a reason other than size, entries without a first
                    // wrapper, mould ads and HUICHUAN ads are destroyed; all other size evictions
                    // are passed to refillCache with the unit id.
                    if (!sizeEvicted || info == null || info.isMouldAd() || info.getPlatform() == AdPlatform.HUICHUAN) {
                        AdUtil.destroyPackageAds(entity);
                    } else {
                        refillCache(entity, adEntity.getAdUnitId());
                    }
                }
            }).build();
            // Ads previously stored for this unit are loaded into the new cache before
            // PageAdManager is created.
            List<AdResponsePackage> cachedDataList = loadCachedAds(adEntity.getAdUnitId());
            if (cachedDataList != null && !cachedDataList.isEmpty()) {
                adCache.add(cachedDataList);
            }

            pageAdManager = new PageAdManager("ReaderAdLoader", this);
        }
        this.flowWrappers = flowWrappers;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void onCacheLoaded(@NonNull List<AdResponsePackage> wrappers) {
        super.onCacheLoaded(wrappers);
    }

    /**
     * Requests one more ad only while the cache is not full, and does nothing until onEntityLoaded
     * has created pageAdManager.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (pageAdManager != null) {
                if (!isCacheFull()) {
                    KMAdLogCat.d("devlog", "请求广告");
                    pageAdManager.requestAd();
                } else {
                    KMAdLogCat.d("devlog", "插页缓存已满");
                }
            }
        }
    };
}
