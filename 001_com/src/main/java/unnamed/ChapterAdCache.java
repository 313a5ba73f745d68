package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.torlebex.qmad.entity.ExtraAdEntity;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter-end (force-stop) position's loader and cache: runs the position's flow through
 * AdWorkFlow, keeps the winning package until the presenter polls it, and tells the presenter of
 * each load result.
 */
public class ChapterAdCache extends AdCache {
    private final List<AdResponsePackage> cacheList = new ArrayList<>();
    private AdLoadCallback<AdResponsePackage> callback;
    private ExtraAdEntity extraAdEntity;

    public ChapterAdCache(Activity activity) {
        super(activity);
    }

    public void setLoadListener(AdLoadCallback<AdResponsePackage> callback) {
        this.callback = callback;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public List<AdResponsePackage> getCacheList() {
        return cacheList;
    }

    public AdResponsePackage pollCache() {
        return cacheList.isEmpty() ? null : cacheList.remove(0);
    }

    public ExtraAdEntity getExtraAdEntity() {
        return extraAdEntity;
    }

    public void loadAd(ExtraAdEntity extraAdEntity) {
        this.extraAdEntity = extraAdEntity;
        if (adEntity == null || adEntity.getFlow().getList().isEmpty()) {
            return;
        }
        List<List<AdRequestParams>> groups = new ArrayList<>();
        for (List<AdDataConfig> configs : adEntity.getFlow().getList()) {
            List<AdRequestParams> group = new ArrayList<>();
            for (AdDataConfig config : configs) {
                group.add(new AdRequestParams(config, AdSlotFactory.createSlot(adEntity, config, getActivity())));
            }
            groups.add(group);
        }
        if (workFlow == null) {
            workFlow = new AdWorkFlow("ChapterEndAdLoader", this);
        }
        workFlow.init(groups, adEntity.getConfig().getFlowTimeOut(), adEntity.getConfig().getCacheBidSwitch());
        workFlow.start();
    }

    @Override
    public void onLoadSuccess(@NonNull List<AdResponsePackage> responsePackageList) {
        if (responsePackageList.isEmpty()) {
            onLoadFail(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
            return;
        }
        // Only the winner is kept; the others are told they lost and released.
        cacheList.add(responsePackageList.get(0));
        UnionAdReporter.reportBidding(responsePackageList);
        for (int i = 1; i < responsePackageList.size(); i++) {
            AdUtil.destroyPackageAds(responsePackageList.get(i));
        }
        if (callback != null) {
            callback.onAdsLoaded(responsePackageList);
            callback.onAdReady();
        }
    }

    @Override
    public void onLoadFail(AdError2 error) {
        if (callback != null) {
            callback.onAdError(error);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        AdUtil.destroyAllPackages(cacheList);
        cacheList.clear();
        callback = null;
    }
}
