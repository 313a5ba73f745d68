package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the reader's page-ad loaders: the position's entity and flow, the price-ordered cache of
 * loaded ads, the manager that runs the requests, the load timeout and the listener told of ready
 * ads and errors. Ads pushed out of a full cache are kept per unit for the next loader of that
 * unit.
 */
public abstract class BaseAdLoader {

    public interface LoadListener {
        void onAdLoaded(@NonNull List<AdResponsePackage> packages);

        void onError(@NonNull AdError2 error);
    }

    private static final Map<String, List<AdResponsePackage>> STORED_ADS = new HashMap<>();

    public final Activity activity;
    public final Context context;
    public AdEntity entity;
    public AdCacheBuilder adCache;
    public AdQueue pageQueue;
    public PageAdManager pageAdManager;
    public List<List<AdConfigWrapper>> flowWrappers = new ArrayList<>();
    public int materialCacheCount;
    public LoadListener loadListener;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private boolean loading;

    public BaseAdLoader(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public abstract void requestAds();

    /**
     * @return true when the first package passes the floor price
     */
    public abstract boolean filterAds(List<AdResponsePackage> adResponsePackages);

    public void onEntityLoaded(AdEntity adEntity) {
        this.entity = adEntity;
    }

    /**
     * Cache bidding (switch 2) keeps the losing packages of a request in the price pool.
     */
    public boolean needsCache(AdEntity adEntity) {
        return adEntity != null && adEntity.getConfig().getCacheBidSwitch() == 2;
    }

    public String getReqTypeKey() {
        return entity == null ? "" : entity.getAdUnitId();
    }

    /**
     * The page width left between the side safe areas, each rate percent of the screen width.
     */
    public int calculatePageWidth(int sideSafeWidthRate) {
        int screenWidth = KMScreenUtil.getScreenWidth(context);
        return screenWidth - screenWidth * Math.max(sideSafeWidthRate, 0) * 2 / 100;
    }

    public List<AdResponsePackage> wrapAsList(AdResponsePackage adResponsePackage) {
        if (adResponsePackage == null || adResponsePackage.getAdList().isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(adResponsePackage);
    }

    public void cacheAds(List<AdResponsePackage> packages) {
        if (adCache != null) {
            adCache.add(packages);
        }
    }

    public boolean isCacheFull() {
        return adCache != null && adCache.isFull();
    }

    /**
     * @return null when the package's first ad reaches its floor price, else the floor price
     */
    public String getFloorPrice(AdResponsePackage adResponsePackage) {
        AdWrapper wrapper = AdUtil.getFirstWrapper(adResponsePackage);
        if (wrapper == null || wrapper.getAdDataConfig() == null) {
            return null;
        }
        int floorPrice = wrapper.getAdDataConfig().getFloorPrice();
        return wrapper.getECPM() < floorPrice ? String.valueOf(floorPrice) : null;
    }

    public void onAdAccepted(AdResponsePackage adResponsePackage) {
        loading = false;
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public void onAdReady(AdResponsePackage adResponsePackage) {
        if (loadListener != null) {
            loadListener.onAdLoaded(wrapAsList(adResponsePackage));
        }
    }

    public void onError(@NonNull AdError2 error) {
        loading = false;
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public void startTimeout() {
        loading = true;
        timeoutHandler.removeCallbacksAndMessages(null);
        long timeout = entity == null ? 0 : AdUtil.parseLongSafe(entity.getConfig().getFlowTimeOut());
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    onError(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
                }
            }
        }, timeout > 0 ? timeout : AdWorkFlow.DEFAULT_FLOW_TIMEOUT);
    }

    /**
     * Keeps a package pushed out of the cache for the next loader of the unit.
     */
    public void refillCache(AdResponsePackage adResponsePackage, String adUnitId) {
        synchronized (STORED_ADS) {
            List<AdResponsePackage> stored = STORED_ADS.get(adUnitId);
            if (stored == null) {
                stored = new ArrayList<>();
                STORED_ADS.put(adUnitId, stored);
            }
            stored.add(adResponsePackage);
        }
    }

    public List<AdResponsePackage> loadCachedAds(String adUnitId) {
        synchronized (STORED_ADS) {
            return STORED_ADS.remove(adUnitId);
        }
    }

    public void onCacheLoaded(@NonNull List<AdResponsePackage> packages) {
        cacheAds(packages);
    }

    public void onDestroy() {
        timeoutHandler.removeCallbacksAndMessages(null);
        if (pageAdManager != null) {
            pageAdManager.destroy();
        }
        if (pageQueue != null) {
            pageQueue.clear();
        }
        loadListener = null;
    }
}
