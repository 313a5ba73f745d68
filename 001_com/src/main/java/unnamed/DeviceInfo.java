/*
 * Stores device identifiers and app-level switches in the preference store returned by
 * getSpHelper, with one flag kept in a separate named store. Identifier getter and setter pairs go
 * through saveEncoded and getEncoded, which write ENCODE_PREFIX plus Base64 and read back both
 * that form and plain unprefixed values. Other settings are plain booleans, ints and date strings,
 * and the "not today" checks compare a stored date with DateTimeUtil.getDateStr(). The single
 * instance from getInstance also keeps memory-only state: the active flag, a counter, a test group
 * and a lazily loaded basic-model flag.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torlebex.qmsdk.tools.encryption.Base64Util;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.devices.PerformanceJudgeUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能描述： 设备相关的工具类
 */
public class DeviceInfo {
    /****************** START 常量值 ****************************/
    public static final String UUID_KEY = "device_uuid_two";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String WLB_DEVICE_ID_KEY = "wlb_device_id";
    public static final String ANDROID_ID_KEY = "android_id";
    public static final String OAID_KEY = "device_oaid";
    public static final String WLB_SOURCE_UID_KEY = "wlb_source_uid";
    public static final String DEVICE_SCORE_KEY = "device_score";
    /**
     * Marks values written by saveEncoded; getEncoded decodes only values that start with it and
     * returns any other stored value unchanged.
     */
    public static final String ENCODE_PREFIX = "ENCODE_";
    public static final String IPV4_KEY = "ipv4";
    /***************** END 常量值  *****************************/


    public static int sValue;

    /**
     * Filled from SingletonHolder on the first getInstance call and returned on later calls.
     */
    public static DeviceInfo sInstance;

    /**
     * 是否处于活跃期。
     */
    public boolean active = false;

    /**
     * Null means the stored flag has not been read yet. isBasicModel loads it once, and after that
     * only setBasicModelCached changes it, so setBasicModel alone does not change what
     * isBasicModel returns.
     */
    public Boolean basicModelCache;
    public int testGroup = -1;

    /**
     * The field is public and not final, so the methods below check for null; getCount returns -1
     * only in that case.
     */
    public AtomicInteger counter = new AtomicInteger();

    public void incrementCount() {
        if (counter != null) {
            counter.getAndIncrement();
        }
    }

    public void decrementCount() {
        if (counter != null) {
            counter.getAndDecrement();
        }
    }

    public int getCount() {
        if (counter != null) {
            return counter.get();
        }
        return -1;
    }

    /**
     * Not synchronized, but the holder's INSTANCE is created once by class initialization, so
     * concurrent first calls still get the same object even if sInstance is written twice.
     */
    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = DeviceInfo.SingletonHolder.getInstance();
        }
        return sInstance;
    }

    public static class SingletonHolder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();

        public static DeviceInfo getInstance() {
            return INSTANCE;
        }
    }

    public void setTestGroup(int testGroup) {
        this.testGroup = testGroup;
    }

    public void saveUserAgent(Context context, String value) {
        // Null or blank values are ignored, so a stored user agent is never replaced by an empty
        // one.
        if (!TextUtils.isEmpty(value)) {
            getSpHelper(context).putString("", value);
        }
    }

    /**
     * Returns the stored user agent. Only when nothing is stored and the call runs on the main
     * thread does it ask WebSettings for the default, then a new WebView's settings, and finally
     * settle on an empty string. Any non-empty result is stored, so later calls from any thread
     * get it; off the main thread with nothing stored, the stored empty value is returned.
     */
    public String getUserAgent(Context context) {
        String value = getSpHelper(context).getString("", "");
        if (TextUtils.isEmpty(value) && Looper.myLooper() == Looper.getMainLooper()) {
            String userAgent;
            try {
                userAgent = WebSettings.getDefaultUserAgent(context.getApplicationContext());
            } catch (Throwable throwable) {
                try {
                    // Fallback for when getDefaultUserAgent throws; building a WebView needs the
                    // main thread, which the check above ensures.
                    userAgent = new WebView(context.getApplicationContext()).getSettings().getUserAgentString();
                } catch (Throwable ignore) {
                    userAgent = "";
                }
            }
            if (!TextUtils.isEmpty(userAgent)) {
                getSpHelper(context).putString("", userAgent);
            }
            value = userAgent;
        }
        return value;
    }

    /**
     * 设置设备id。
     *
     * @param value 需要保存的设备id。
     */
    public void saveDeviceId(Context context, String value) {
        saveEncoded(context, DEVICE_ID_KEY, value);
    }

    public String getDeviceId(Context context) {
        return getEncoded(context, DEVICE_ID_KEY);
    }

    /**
     * 获取ipv4地址
     */
    public String getIpv4(Context context) {
        return getEncoded(context, IPV4_KEY);
    }

    /**
     * 设置ipv4地址
     *
     * @param value 需要保存的ipv4 地址
     */
    public void saveIpv4(Context context, String value) {
        saveEncoded(context, IPV4_KEY, value);
    }

    /**
     * 获取设备oaid
     */
    public String getDeviceOaid(Context context) {
        return getEncoded(context, OAID_KEY);
    }

    public void saveOaid(Context context, String value) {
        saveEncoded(context, OAID_KEY, value);
    }

    /**
     * 获取设备UUID。
     *
     * @param context Context
     * @return 保存的设备UUID。
     */
    public String getDeviceUuid(Context context) {
        return getEncoded(context, UUID_KEY);
    }

    /**
     * 设置设备UUID。
     *
     * @param context Context。
     * @param value   需要保存的UUID。
     */
    public void saveDeviceUuid(Context context, String value) {
        saveEncoded(context, UUID_KEY, value);
    }

    /**
     * 获取设备分，未保存时使用本地计算的设备分
     *
     * @return 设备分
     */
    public String getDeviceScore(Context context) {
        String value = getEncoded(context, DEVICE_SCORE_KEY);
        if (TextUtils.isEmpty(value)) {
            // The local score is computed on each call and never saved, so a value stored with
            // saveDeviceScore takes precedence once it exists.
            value = String.valueOf(PerformanceJudgeUtil.getDeviceScoreLocal(context));
        }
        return value;
    }

    public void saveDeviceScore(Context context, String value) {
        saveEncoded(context, DEVICE_SCORE_KEY, value);
    }

    /**
     * The cache holds a Long offset that is added to SystemClock.elapsedRealtime(), the
     * milliseconds since boot, which changes to the device clock do not affect. For example, a
     * stored 1,000,000 with 5,000 ms since boot gives 1,005,000. A missing, non-Long or
     * non-positive entry gives 0.
     */
    public long getServerTime() {
        Object serverTime = ServerTimeCache.getCache().get("KEY_SERVER_LOCAL_TIME");
        if (serverTime instanceof Long) {
            long localServerMillis = (long) serverTime;
            if (localServerMillis > 0) {
                return localServerMillis + SystemClock.elapsedRealtime();
            }
        }
        return 0;
    }

    /**
     * 记录今天打开APP的日期
     *
     * @param context Context
     */
    public void markOpenAppToday(Context context) {
        // Writes today's date only when it differs from the stored one, so repeated calls on the
        // same day do nothing.
        if (isOpenAppNotToday(context)) {
            KeyValueStore prefs = getSpHelper(context);
            prefs.putString("KEY_OPEN_APP_DATE", DateTimeUtil.getDateStr());
        }
    }

    /**
     * 今天是否还未记录打开APP
     *
     * @param context Context
     * @return 今天是否还未记录打开APP
     */
    public boolean isOpenAppNotToday(Context context) {
        // The comparison is an exact string match, so the stored date must have the same format
        // that DateTimeUtil.getDateStr() produces.
        return !DateTimeUtil.getDateStr().equals(getOpenAppDate(context));
    }

    /**
     * 获取记录的打开APP日期
     *
     * @param context Context
     * @return 记录的打开APP日期
     */
    public String getOpenAppDate(Context context) {
        KeyValueStore prefs = getSpHelper(context);
        return prefs.getString("KEY_OPEN_APP_DATE", "");
    }

    public int getUsedDays(Context context) {
        KeyValueStore prefs = getSpHelper(context);
        // A first-open time of 0 means none was recorded, which the log treats as an older user,
        // and the method returns -1. Otherwise it counts calendar days between that time and now
        // with DateTimeUtil.getNaturalDays.
        long firstOpenTime = prefs.getLong("KEY_APP_FIRST_OPEN_TIME", 0L);
        if (firstOpenTime == 0) {
            DebugLog.log("getUsedDays", "老用户，无法得知使用天数");
            return -1;
        } else {
            long currentTime = System.currentTimeMillis();
            int usedDays = DateTimeUtil.getNaturalDays(firstOpenTime, currentTime);
            DebugLog.log("getUsedDays", String.format("已使用%1s个自然日", usedDays));
            return usedDays;
        }
    }

    // Base64 编码后加前缀保存
    public final void saveEncoded(Context context, String key, String value) {
        // Any exception is swallowed and the previous value stays, including the
        // NullPointerException from a null value. getBytes uses the platform default charset,
        // which getEncoded also uses to rebuild the string, so the round trip matches on the same
        // device.
        try {
            String encoded = Base64Util.encode(value.getBytes());
            getSpHelper(context).putString(key, ENCODE_PREFIX + encoded);
        } catch (Exception ignored) {
        }
    }

    // 读取保存的值，带前缀时去掉前缀并 Base64 解码
    public final String getEncoded(Context context, String key) {
        // Unprefixed values are returned as stored. Prefixed ones lose the prefix and are
        // Base64-decoded, and a decoding failure yields an empty string rather than the raw text.
        String value = getSpHelper(context).getString(key, "");
        try {
            if (value.startsWith(ENCODE_PREFIX)) {
                value = value.substring(ENCODE_PREFIX.length());
                return new String(Base64Util.decode(value));
            }
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    /**
     * 获取androidId。
     */
    public String getAndroidId(Context context) {
        return getEncoded(context, ANDROID_ID_KEY);
    }

    /**
     * 保存androidId
     *
     * @param value androidId。
     */
    public void saveAndroidId(Context context, String value) {
        saveEncoded(context, ANDROID_ID_KEY, value);
    }

    public boolean isDarkTheme() {
        // Only these four theme types count as dark and every other type counts as light, so a new
        // dark theme type must be added here as well.
        int themeType = ReaderThemeManager.getInstance().getType();
        return themeType == 5 || themeType == 6 ||
                themeType == 3 || themeType == 8;
    }

    /**
     * 保护视力模式 true 需要  false 不需要
     */
    public boolean isEyeProtect(Context context) {
        KeyValueStore prefs = getSpHelper(context);
        return prefs.getBoolean("is_eye_protect", false);
    }

    /**
     * 保护视力模式 true 需要  false 不需要
     */
    public void setEyeProtect(Context context, boolean isEyeProtect) {
        KeyValueStore prefs = getSpHelper(context);
        prefs.putBoolean("is_eye_protect", isEyeProtect);
    }

    /**
     * 是否是第一次引导
     */
    public boolean isFirstGuideKm() {
        // Reads through the application context from AppContextHolder rather than a caller's
        // context, and returns true until setFirstGuideKm stores a value.
        KeyValueStore prefs = getSpHelper(AppContextHolder.getContext());
        return prefs.getBoolean("is_first_guide_km", true);
    }

    /**
     * 设置是否是第一次引导
     */
    public void setFirstGuideKm(Context context, boolean isFirst) {
        KeyValueStore prefs = getSpHelper(context);
        prefs.putBoolean("is_first_guide_km", isFirst);
    }

    /**
     * 获取是否已经展示了定制化权限提示弹窗
     *
     * @param context Context
     */
    public boolean hasPrivacyTipsShown(Context context) {
        // Reads the named store "sdk-config" rather than the store from getSpHelper, and defaults
        // to false.
        return PreferenceManager.getInstance().getPreferences(context, "sdk-config").getBoolean("PERMISSION_PRIVACY_TIPS", false);
    }

    /**
     * 获取背景索引
     */
    public int getBgIndex(Context context) {
        // Falls back to AppDefaults.Background.DEFAULT_INDEX when no index is stored.
        return getSpHelper(context).getInt("bg_index", AppDefaults.Background.DEFAULT_INDEX);
    }

    /**
     * 保存 wlb source uid
     *
     * @param value wlb source uid
     */
    public void saveWlbSourceUid(Context context, String value) {
        saveEncoded(context, WLB_SOURCE_UID_KEY, value);
    }

    public String getWlbSourceUid(Context context) {
        return getEncoded(context, WLB_SOURCE_UID_KEY);
    }

    /**
     * 保存 wlb device id
     *
     * @param value wlb device id
     */
    public void saveWlbDeviceId(Context context, String value) {
        saveEncoded(context, WLB_DEVICE_ID_KEY, value);
    }

    public String getWlbDeviceId(Context context) {
        return getEncoded(context, WLB_DEVICE_ID_KEY);
    }

    /**
     * Every preference read and write in this class except hasPrivacyTipsShown goes through this
     * store.
     */
    public KeyValueStore getSpHelper(Context context) {
        return PreferenceManager.getInstance().getPreferences(context);
    }

    /**
     * 把今天的日期记录为 GDT dialog 日期
     */
    public void saveGdtDialogDate(Context context) {
        KeyValueStore prefs = getSpHelper(context);
        prefs.putString("KEY_GDT_DIALOG_DATE", DateTimeUtil.getDateStr());
    }

    /**
     * 获取最近一次展示广点通个广告的dialog
     */
    public String getGdtDialogDate(Context context) {
        KeyValueStore prefs = getSpHelper(context);
        return prefs.getString("KEY_GDT_DIALOG_DATE", "");
    }

    /**
     * 是否今天第一次展示广点通个广告的dialog
     *
     * @param context Context
     * @return 是否今天第一次展示广点通个广告的dialog
     */
    public boolean isGdtDialogNotToday(Context context) {
        return !DateTimeUtil.getDateStr().equals(getGdtDialogDate(context));
    }

    public boolean isDailyFirstOpen(Context context) {
        // Returns true until setDailyFirstOpen stores false.
        return getSpHelper(context).getBoolean("KEY_DAILY_FIRST_OPEN_APP", true);
    }

    public void setDailyFirstOpen(Context context, boolean isFirst) {
        getSpHelper(context).putBoolean("KEY_DAILY_FIRST_OPEN_APP", isFirst);
    }

    public void setBasicModelCached(boolean open) {
        this.basicModelCache = open;
    }

    public boolean isBasicModel() {
        if (basicModelCache == null) {
            basicModelCache = isBasicModelStored();
        }
        return basicModelCache;
    }

    public boolean isBasicModelStored() {
        return getSpHelper(AppContextHolder.getContext()).getBoolean("KEY_APP_BASIC_MODEL", false);
    }

    public void setBasicModel(boolean open) {
        getSpHelper(AppContextHolder.getContext()).putBoolean("KEY_APP_BASIC_MODEL", open);
    }

    public void setPersonalizedAdOpen(boolean open) {
        getSpHelper(AppContextHolder.getContext()).putBoolean("KEY_PERSONALIZED_AD_OPEN", open);
    }

    public boolean isPersonalizedAdOpen() {
        // Personalized ads and personalized books both count as on when nothing is stored.
        return getSpHelper(AppContextHolder.getContext()).getBoolean("KEY_PERSONALIZED_AD_OPEN", true);
    }

    public void setPersonalizedBookOpen(boolean open) {
        getSpHelper(AppContextHolder.getContext()).putBoolean("KEY_PERSONALIZED_BOOK_OPEN", open);
    }

    public boolean isPersonalizedBookOpen() {
        return getSpHelper(AppContextHolder.getContext()).getBoolean("KEY_PERSONALIZED_BOOK_OPEN", true);
    }

    public int getYoungModel(Context context) {
        // Young mode is stored as an int that defaults to 0. Only the value 1 counts as on in
        // isYoungMode and isYoungModeOn, and clearYoungMode removes the key so later reads give 0
        // again.
        return getSpHelper(context).getInt("KEY_APP_YOUNG_MODEL", 0);
    }

    public String getYoungModelString() {
        return String.valueOf(getYoungModel(AppContextHolder.getContext()));
    }

    public boolean isYoungMode(Context context) {
        return getYoungModel(context) == 1;
    }

    public boolean isYoungModeOn() {
        return getYoungModel(AppContextHolder.getContext()) == 1;
    }

    public void setYoungMode(Context context, int open) {
        getSpHelper(context).putInt("KEY_APP_YOUNG_MODEL", open);
    }

    public void clearYoungMode(Context context) {
        getSpHelper(context).remove("KEY_APP_YOUNG_MODEL");
    }

    public boolean isUmengAnalyticsOpen(Context context) {
        // Only the exact string "1" counts as enabled; a missing key reads as "0".
        return "1".equals(getSpHelper(context).getString("KEY_OPEN_UMENG_ANALYTICS", "0"));
    }

    /**
     * 激活
     */
    public void activate() {
        this.active = true;
    }

    /**
     * 取消激活
     */
    public void deactivate() {
        this.active = false;
    }

}
