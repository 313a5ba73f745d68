package unnamed;

import android.content.Context;

import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK side of the facade: config manager, ad-free decision, ad settings, reading stats,
 * bid params and bridges. The shared state lives in AdConfig3; these accessors hand out the same
 * holders.
 */
public class AdSdkManager2 {
    private static final AdSdkManager2 INSTANCE = new AdSdkManager2();

    private final AdFreeManager adFreeManager = new AdFreeManager();
    private final AdSettings adSettings = new AdSettings();
    private final ReaderProvider readerProvider = new ReaderProvider();
    private final ReplaceManager replaceManager = new ReplaceManager();
    private final DictProvider dictProvider = new DictProvider();
    private final BridgeProvider bridgeProvider = new BridgeProvider();
    private final SdkAdConfig adConfig = new SdkAdConfig();

    public static AdSdkManager2 getInstance() {
        return INSTANCE;
    }

    public static boolean isDebug() {
        return AdConfig3.isDebug();
    }

    public static boolean isLogEnabled() {
        return AdConfig3.isDebug();
    }

    public static Context getContext() {
        return AdConfig3.getContext();
    }

    /**
     * Restricted mode: the user turned the program ads off.
     */
    public static boolean isRestrictedMode() {
        return !AdUtil.isProgramAdAllowed();
    }

    public static AdConfigManager getConfigManager() {
        return AdConfigManager.getInstance();
    }

    public static AdFreeManager getAdFreeManager() {
        return INSTANCE.adFreeManager;
    }

    public static AdFreeManager getFreeAdManager() {
        return INSTANCE.adFreeManager;
    }

    public static AdSettings getAdSettings() {
        return INSTANCE.adSettings;
    }

    public static AdConfig3.AdDataStore getBidParamManager() {
        return AdConfig3.getAdDataStore();
    }

    public static AdConfig3.AdDataStore getBidParamCache() {
        return AdConfig3.getAdDataStore();
    }

    public static ReplaceManager getReplaceManager() {
        return INSTANCE.replaceManager;
    }

    public static DictProvider getDictProvider() {
        return INSTANCE.dictProvider;
    }

    public static BridgeProvider getBridgeProvider() {
        return INSTANCE.bridgeProvider;
    }

    public static SdkAdConfig getAdConfig() {
        return INSTANCE.adConfig;
    }

    public ReaderProvider getReaderProvider() {
        return readerProvider;
    }

    public AdConfig3.AdManager getAdManager() {
        return AdConfig3.getAdManager();
    }

    /**
     * The ad-free decision of a position: ad-free time earned by a reward video first, then the
     * strategy rules (new-user allowance, then tiers of total reading time) on the position's policy.
     */
    public static class AdFreeManager {
        private final AdFreeInterceptor interceptor = new AdFreeStrategyInterceptor();

        public AdFreeResult resolve(String adUnitId, String bookId, AdFreeExtraParams params) {
            long rewardedTime = FreeAdTimeManager.getRemainingTime();
            if (rewardedTime > 0) {
                AdFreeResult result = new AdFreeResult();
                result.setAdFree(true);
                result.setRemainingTime(rewardedTime);
                return result;
            }
            return interceptor.resolveFreeAd(adUnitId, bookId, params);
        }

        public boolean isAdFree(String adUnitId, String bookId, AdFreeExtraParams params) {
            return resolve(adUnitId, bookId, params).isAdFree();
        }

        public boolean isAdFree(String adUnitId, String bookId) {
            return isAdFree(adUnitId, bookId, null);
        }
    }

    /**
     * The user's ad settings: personal and program ad switches (1 closed by the user, 0 open) and the ad-free
     * minutes earned.
     */
    public static class AdSettings {
        public int getPersonalAdSwitchValue(boolean fromMemory) {
            return PreferenceUtil.getInstance().getInt("ad_personal_switch", 0);
        }

        public int getProgramAdSwitchValue(boolean fromMemory) {
            return PreferenceUtil.getInstance().getInt("ad_program_switch", 0);
        }

        public int getDecryptNoAdDuration() {
            return PreferenceUtil.getInstance().getInt("ad_no_ad_duration", 0);
        }
    }

    /**
     * Reading time as the ad-free rules read it (ms).
     */
    public static class ReaderProvider {
        public long getCurrentDayReadDurationNoNet() {
            return BindPhoneManager.getInstance().getNewTodayReadDuration();
        }

        public long getTotalHistoryReadDuration(boolean fromCache) {
            return PreferenceUtil.getInstance().getLong("ad_total_read_duration", 0L);
        }
    }

    /**
     * How many replacement rewards a unit has left.
     */
    public static class ReplaceManager {
        private final Map<String, Integer> remainCounts = new HashMap<>();

        public synchronized void updateReplaceRewardRemainCount(String adUnitId, int remainCount) {
            remainCounts.put(adUnitId, remainCount);
        }

        public synchronized int getReplaceRewardRemainCount(String adUnitId) {
            Integer count = remainCounts.get(adUnitId);
            return count == null ? 0 : count;
        }
    }

    public static class DictProvider {
        public String getDictVersion() {
            return PreferenceUtil.getInstance().getString("ad_dict_version", "-1");
        }
    }

    public static class BridgeProvider {
        private final ReaderBridge readerBridge = new ReaderBridge();

        public AdConfig3.AppBridge getAppBridge() {
            return AdConfig3.getAppBridge();
        }

        public ReaderBridge getReaderBridge() {
            return readerBridge;
        }
    }

    /**
     * The reader side as the ad views use it: the current time and the ad views of the pool.
     */
    public static class ReaderBridge {
        public long getCurrentTime() {
            return System.currentTimeMillis();
        }

        public android.view.View getView(Context context, int type) {
            return AdConfig3.getViewManager().getViewPool().getView(context, type);
        }
    }

    /**
     * Network switches of the SDK config; the Huichuan network is closed in this build.
     */
    public static class SdkAdConfig {
        public boolean isHuiChuanOpen() {
            return false;
        }

        public String getHuiChuanAppId() {
            return "";
        }
    }
}
