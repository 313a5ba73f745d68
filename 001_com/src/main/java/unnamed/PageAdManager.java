package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a page-ad loader's flow: each request builds the slots of the enabled sources, runs them
 * through AdWorkFlow and hands the price-sorted result to the loader's filter. With a price pool
 * queue, the packages after the winner wait there for a later page.
 */
public class PageAdManager extends AdCache {
    private final String name;
    private final BaseAdLoader loader;
    private List<List<AdConfigWrapper>> flowWrappers = new ArrayList<>();
    private String flowTimeOut;
    private int cacheBidSwitch;
    private int priceCachePoolCount;
    private String reqTypeKey;
    private int finalReq;
    private AdQueue queue;

    public PageAdManager(String name, BaseAdLoader loader) {
        super(loader.activity);
        this.name = name;
        this.loader = loader;
    }

    public void requestAds(List<List<AdConfigWrapper>> flowWrappers, String flowTimeOut, int cacheBidSwitch, int priceCachePoolCount,
                           String reqTypeKey, int finalReq, AdQueue queue) {
        this.flowWrappers = flowWrappers == null ? new ArrayList<List<AdConfigWrapper>>() : flowWrappers;
        this.flowTimeOut = flowTimeOut;
        this.cacheBidSwitch = cacheBidSwitch;
        this.priceCachePoolCount = priceCachePoolCount;
        this.reqTypeKey = reqTypeKey;
        this.finalReq = finalReq;
        this.queue = queue;
    }

    public String getReqTypeKey() {
        return reqTypeKey;
    }

    public int getFinalReq() {
        return finalReq;
    }

    /**
     * A package waiting in the price pool is used first; otherwise the flow is requested.
     */
    public void requestAd() {
        if (queue != null && queue.size() > 0) {
            List<AdResponsePackage> pooled = new ArrayList<>();
            pooled.add(queue.poll());
            loader.filterAds(pooled);
            return;
        }
        List<List<AdRequestParams>> groups = new ArrayList<>();
        for (List<AdConfigWrapper> wrappers : flowWrappers) {
            List<AdRequestParams> group = new ArrayList<>();
            for (AdConfigWrapper wrapper : wrappers) {
                if (wrapper.getSource().isEnabled()) {
                    group.add(new AdRequestParams(wrapper.getConfig(), wrapper.getSource().toSlot()));
                }
            }
            groups.add(group);
        }
        if (workFlow == null) {
            workFlow = new AdWorkFlow(name, this);
        }
        workFlow.init(groups, flowTimeOut, cacheBidSwitch);
        workFlow.start();
    }

    @Override
    public void onLoadSuccess(@NonNull List<AdResponsePackage> responsePackageList) {
        if (responsePackageList.isEmpty()) {
            onLoadFail(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
            return;
        }
        if (queue != null) {
            int pooled = 0;
            for (int i = 1; i < responsePackageList.size() && pooled < priceCachePoolCount; i++, pooled++) {
                queue.offer(responsePackageList.get(i));
            }
        }
        loader.filterAds(responsePackageList);
    }

    @Override
    public void onLoadFail(AdError2 error) {
        loader.onError(error);
    }
}
