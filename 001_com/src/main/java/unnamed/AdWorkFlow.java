package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs a position's request groups as a waterfall: the requests of one group load together (each
 * through the adapter AdAdapterFactory picks for its slot); when all have answered, the group's
 * ads, highest price first, go to the loader's onLoadSuccess. A group with no ad passes to the
 * next; when none is left, or the flow's time runs out with nothing loaded, onLoadFail is called.
 */
public class AdWorkFlow {
    public static final int DEFAULT_FLOW_TIMEOUT = 5000;

    private final String name;
    private final AdCache adCache;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdxAdapter<?>> runningAdapters = new ArrayList<>();
    private List<List<AdRequestParams>> groups = new ArrayList<>();
    private long flowTimeout = DEFAULT_FLOW_TIMEOUT;
    private int cacheBidSwitch;
    private int groupIndex;
    private int generation;
    private boolean finished;
    private AdError2 lastError;
    private List<AdResponsePackage> currentPackages = new ArrayList<>();

    public AdWorkFlow(String name, AdCache adCache) {
        this.name = name;
        this.adCache = adCache;
    }

    public String getName() {
        return name;
    }

    public int getCacheBidSwitch() {
        return cacheBidSwitch;
    }

    public void init(List<List<AdRequestParams>> groups, String flowTimeOut, int cacheBidSwitch) {
        cancel();
        this.groups = groups == null ? new ArrayList<List<AdRequestParams>>() : groups;
        this.flowTimeout = AdUtil.parseLongSafe(flowTimeOut) > 0 ? AdUtil.parseLongSafe(flowTimeOut) : DEFAULT_FLOW_TIMEOUT;
        this.cacheBidSwitch = cacheBidSwitch;
    }

    public void start() {
        generation++;
        groupIndex = 0;
        finished = false;
        lastError = null;
        final int current = generation;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == generation && !finished) {
                    if (!currentPackages.isEmpty()) {
                        finished = true;
                        List<AdResponsePackage> sorted = new ArrayList<>(currentPackages);
                        Collections.sort(sorted, (a, b) -> Integer.compare(b.getPrice(), a.getPrice()));
                        adCache.onLoadSuccess(sorted);
                    } else {
                        fail(AdErrorCodes.getError(AdErrorCodes.NO_FILL));
                    }
                }
            }
        }, flowTimeout);
        runGroup(current);
    }

    public void cancel() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        for (AdxAdapter<?> adapter : runningAdapters) {
            adapter.destroy();
        }
        runningAdapters.clear();
    }

    private void runGroup(final int current) {
        while (groupIndex < groups.size() && (groups.get(groupIndex) == null || groups.get(groupIndex).isEmpty())) {
            groupIndex++;
        }
        if (groupIndex >= groups.size()) {
            fail(lastError != null ? lastError : AdErrorCodes.getError(AdErrorCodes.NO_FILL));
            return;
        }
        final List<AdRequestParams> group = groups.get(groupIndex);
        final List<AdResponsePackage> packages = new ArrayList<>();
        currentPackages = packages;
        final int[] pending = {group.size()};
        int started = 0;
        for (final AdRequestParams params : group) {
            AdxAdapter<?> adapter = params.getAdSlot() == null ? null : AdAdapterFactory.createAdapter(params.getAdSlot());
            if (adapter == null) {
                lastError = AdErrorCodes.getError(AdErrorCodes.NO_FILL);
                // The group's last entry, after every started request has already answered.
                if (pending[0] == 1 && started > 0) {
                    answered(current, pending, packages);
                } else {
                    pending[0]--;
                }
                continue;
            }
            runningAdapters.add(adapter);
            started++;
            adapter.request(new AdxAdapter.ResultListener() {
                @Override
                public void onSuccess(final AdxAdapter<?> a, final List<AdWrapper> ads) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (current != generation) {
                                return;
                            }
                            packages.add(new AdResponsePackage(params, ads));
                            answered(current, pending, packages);
                        }
                    });
                }

                @Override
                public void onFail(final AdxAdapter<?> a, final AdError2 error) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (current != generation) {
                                return;
                            }
                            lastError = error;
                            answered(current, pending, packages);
                        }
                    });
                }
            });
        }
        if (started == 0) {
            groupIndex++;
            runGroup(current);
        }
    }

    private void answered(int current, int[] pending, List<AdResponsePackage> packages) {
        pending[0]--;
        if (pending[0] > 0 || finished) {
            return;
        }
        if (packages.isEmpty()) {
            groupIndex++;
            runGroup(current);
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        List<AdResponsePackage> sorted = new ArrayList<>(packages);
        Collections.sort(sorted, (a, b) -> Integer.compare(b.getPrice(), a.getPrice()));
        adCache.onLoadSuccess(sorted);
    }

    private void fail(AdError2 error) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        adCache.onLoadFail(error);
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
