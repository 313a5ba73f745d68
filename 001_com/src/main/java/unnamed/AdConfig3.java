package unnamed;

import android.content.Context;
import android.view.View;

import com.torlebex.qmad.entity.BaiduBidParamWrapper;
import com.torlebex.qmad.entity.WordLinkShowCountBean;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.ui.UpDownAdContainer;
import com.torlebex.qmad.view.AdTextLineView;
import com.torlebex.qmad.view.UpperAdContainerViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad layer's facade: context and debug flag, the shared runtime state (word-link counts,
 * selected ad, closed positions, bid params), the reader-facing bridges (night mode, view pool)
 * and the app's settings the ad views read. Each state has one holder here, whatever accessor
 * name the callers use for it.
 */
public class AdConfig3 {
    private static final AdConfig3 INSTANCE = new AdConfig3();

    public static final String GDT_SWITCH_KEY = "ad_gdt_switch";

    private final AdManager adManager = new AdManager();
    private final AdRuntimeState runtimeState = new AdRuntimeState();
    private final AdCloseHandler closeHandler = new AdCloseHandler();
    private final AdDataStore adDataStore = new AdDataStore();
    private final UiBridge uiBridge = new UiBridge();
    private final AppBridge appBridge = new AppBridge();
    private final ViewManager viewManager = new ViewManager();
    private final SwitchConfig switchConfig = new SwitchConfig();
    private final UserProvider userProvider = new UserProvider();
    private final DeviceProvider deviceProvider = new DeviceProvider();
    private final Service service = new Service();
    private final Config config = new Config();
    private AdPrivacyProvider privacyProvider;

    public static AdConfig3 getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static boolean isDebug() {
        return AppContextHolder.isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }

    /**
     * Personalised ads are blocked when the user switched them off in the ad settings.
     */
    public static boolean isPersonalizedBlocked() {
        return !AdUtil.isPersonalAdAllowed();
    }

    public static AdManager getAdManager() {
        return INSTANCE.adManager;
    }

    public static AdRuntimeState getAdRuntimeState() {
        return INSTANCE.runtimeState;
    }

    public static AdRuntimeState getAdShowState() {
        return INSTANCE.runtimeState;
    }

    public static AdDataStore getAdDataStore() {
        return INSTANCE.adDataStore;
    }

    public static AppBridge getAppBridge() {
        return INSTANCE.appBridge;
    }

    public static ViewManager getViewManager() {
        return INSTANCE.viewManager;
    }

    public static SwitchConfig getSwitchConfig() {
        return INSTANCE.switchConfig;
    }

    public static UserProvider getUserProvider() {
        return INSTANCE.userProvider;
    }

    public static DeviceProvider getDeviceProvider() {
        return INSTANCE.deviceProvider;
    }

    public static Service getService() {
        return INSTANCE.service;
    }

    public static AdPrivacyProvider getPrivacyProvider() {
        return INSTANCE.privacyProvider;
    }

    public static void setPrivacyProvider(AdPrivacyProvider privacyProvider) {
        INSTANCE.privacyProvider = privacyProvider;
    }

    public boolean isGDTOpen() {
        return false;
    }

    public String getGDTAppId() {
        String appId = AdConfig2.configMap.get(AdConfig2.GDT_DEFAULT_APPID);
        return appId == null ? "" : appId;
    }

    public Config getConfig() {
        return config;
    }

    public AdCloseHandler getCloseHandler() {
        return closeHandler;
    }

    public UiBridge getBridge() {
        return uiBridge;
    }

    public UiBridge getThemeConfig() {
        return uiBridge;
    }

    public AdEntity getAdEntity(String bookId, AdPosition position) {
        return AdConfigManager.getInstance().getAdEntity(position);
    }

    /**
     * Night mode as the ad views read it: the reader's theme.
     */
    public static boolean isNightMode() {
        return ReaderThemeManager.getInstance().isNightMode();
    }

    public static class AdManager {
        public WordLinkShowCountBean getWordLinkCache() {
            return INSTANCE.runtimeState.getWordLinkCache();
        }

        public AdCloseHandler getAdCloseHandler() {
            return INSTANCE.closeHandler;
        }

        public void closeAd(String adUnitId, String scene) {
            INSTANCE.closeHandler.closeAd(adUnitId, scene);
        }

        public void directClose(String adUnitId, String scene) {
            INSTANCE.closeHandler.closeAd(adUnitId, scene);
        }

        public boolean isMobileVideoEnabled() {
            return INSTANCE.uiBridge.isMobileVideoSwitchOn();
        }
    }

    /**
     * Whether the reader's ad page is the selected page, and the word-link show counts.
     */
    public static class AdRuntimeState {
        private final WordLinkShowCountBean wordLinkCache = new WordLinkShowCountBean();
        private volatile boolean adSelectedShow;
        private volatile boolean scrollMode;

        public WordLinkShowCountBean getWordLinkCache() {
            return wordLinkCache;
        }

        public void setAdSelectedShow(boolean adSelectedShow) {
            this.adSelectedShow = adSelectedShow;
        }

        public boolean isAdSelectedShow() {
            return adSelectedShow;
        }

        public void setScrollMode(boolean scrollMode) {
            this.scrollMode = scrollMode;
        }

        public boolean isScrollMode() {
            return scrollMode;
        }
    }

    /**
     * A closed ad: its unit is closed from now, and the close is reported.
     */
    public static class AdCloseHandler {
        private final Map<String, Long> closedUnits = new HashMap<>();

        public synchronized void closeAd(String adUnitId, String scene) {
            if (adUnitId == null) {
                return;
            }
            closedUnits.put(adUnitId, System.currentTimeMillis());
            Map<String, String> params = new HashMap<>();
            params.put("ad_unit_id", adUnitId);
            params.put("scene", scene == null ? "" : scene);
            AdEventTracker.track("adclose", params);
        }

        public void onDirectClose(String adUnitId, String scene) {
            closeAd(adUnitId, scene);
        }

        public void reportClose(String adUnitId, String scene) {
            closeAd(adUnitId, scene);
        }

        public synchronized long getCloseTime(String adUnitId) {
            Long time = closedUnits.get(adUnitId);
            return time == null ? 0 : time;
        }
    }

    /**
     * The last winner's bid per unit, valid for a given age.
     */
    public static class AdDataStore {
        private final Map<String, BaiduBidParamWrapper> lastBidParams = new HashMap<>();

        public synchronized void setLastBidParam(String adUnitId, BaiduBidParamWrapper param) {
            if (adUnitId != null && param != null) {
                lastBidParams.put(adUnitId, param);
            }
        }

        public synchronized BaiduBidParamWrapper getValidBaiduBidParam(String adUnitId, long maxAgeMillis) {
            BaiduBidParamWrapper param = lastBidParams.get(adUnitId);
            if (param == null || System.currentTimeMillis() - param.getTimestamp() > maxAgeMillis) {
                return null;
            }
            return param;
        }

        public boolean isCloseShake() {
            return PreferenceUtil.getInstance().getBoolean("ad_close_shake", false);
        }

        /**
         * Days since the app was first started, counted from the first call.
         */
        public int getUserActivateDay() {
            long first = PreferenceUtil.getInstance().getLong("ad_first_activate_time", 0L);
            long now = System.currentTimeMillis();
            if (first <= 0) {
                PreferenceUtil.getInstance().putLong("ad_first_activate_time", now);
                return 0;
            }
            return (int) ((now - first) / 86400000L);
        }
    }

    public static class UiBridge {
        public boolean isNightMode() {
            return AdConfig3.isNightMode();
        }

        public boolean isMobileVideoSwitchOn() {
            return PreferenceUtil.getInstance().getBoolean("ad_mobile_video_switch", true);
        }

        public View getView(Context context, int type) {
            return INSTANCE.viewManager.getViewPool().getView(context, type);
        }
    }

    public static class AppBridge {
        public UiBridge getUiBridge() {
            return INSTANCE.uiBridge;
        }

        /**
         * 1 when the program ad switch is on, 0 when the user turned it off.
         */
        public int getAdSwitchState() {
            return AdUtil.isProgramAdAllowed() ? 1 : 0;
        }

        public void showRewardToast(Context context, String title, String amount, boolean mustShow, int toastType, int delay) {
            AdUtil.showRewardToast(context, title, amount, mustShow, toastType, delay);
        }
    }

    /**
     * Creates the reader's ad views by pool type: 4 text link, 6 insert-page container, 7 scroll
     * container.
     */
    public static class ViewManager {
        private final ViewPool viewPool = new ViewPool();

        public ViewPool getViewPool() {
            return viewPool;
        }
    }

    public static class ViewPool {
        public View getView(Context context, int type) {
            switch (type) {
                case 4:
                    return new AdTextLineView(context);
                case 6:
                    return new UpperAdContainerViewGroup(context);
                case 7:
                    return new UpDownAdContainer(context);
                case 13:
                    return new com.torlebex.qmad.ui.AliCashRewardView(context);
                default:
                    return null;
            }
        }
    }

    public static class SwitchConfig {
        public boolean isCsjGameOpen() {
            return PreferenceUtil.getInstance().getBoolean("ad_csj_game_switch", true);
        }

        public String getDecryptCSJOrderCoin() {
            return PreferenceUtil.getInstance().getString("ad_csj_order_coin", "");
        }
    }

    public static class UserProvider {
        public UserInfo getUserInfo() {
            return new UserInfo(PreferenceUtil.getInstance().getString("user_gender", ""));
        }
    }

    public static class UserInfo {
        private final String gender;

        public UserInfo(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }
    }

    public static class DeviceProvider {
        public String getNetworkOperatorName() {
            Context context = getContext();
            if (context == null) {
                return "";
            }
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
        }
    }

    public static class Service {
        public AdManager getAdController() {
            return INSTANCE.adManager;
        }
    }

    public static class Config {
        public String getUserId() {
            return PreferenceUtil.getInstance().getString("user_id", "");
        }

        public boolean isDarkMode() {
            return AdConfig3.isNightMode();
        }

        public void reportClose(String adUnitId, String scene) {
            INSTANCE.closeHandler.closeAd(adUnitId, scene);
        }
    }
}
