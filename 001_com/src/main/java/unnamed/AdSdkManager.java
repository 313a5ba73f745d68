package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torlebex.qmid.miit.MiitHelper;
import com.torlebex.qmutil.rom.RomUtil;

/**
 * The device-id SDK (qmid): after init it fetches the OAID through the MSA helper once and keeps
 * it (store "qmid"); the trusted id is the qmid the app supplies, the uid the device uuid.
 * release() forgets everything, for a recalled privacy consent.
 */
public class AdSdkManager {
    public static final String STORE_NAME = "qmid";
    public static final String KEY_OAID = "KEY_OAID";
    private static volatile AdSdkConfig config;
    private static volatile Context appContext;
    private static volatile MiitHelper.AppIdsUpdater callback;

    public static void init(Context context, AdSdkConfig sdkConfig) {
        appContext = context.getApplicationContext();
        config = sdkConfig;
        if (sdkConfig != null && sdkConfig.isQmidEnable()) {
            fetchOaid();
        }
    }

    /**
     * Told of each OAID the SDK fetches; null for none.
     */
    public static void setCallback(MiitHelper.AppIdsUpdater idsCallback) {
        callback = idsCallback;
    }

    private static KeyValueStore store() {
        return KeyValueStore.get(appContext != null ? appContext : AppContextHolder.getContext(), STORE_NAME);
    }

    private static void fetchOaid() {
        final Context context = appContext;
        final AdSdkConfig fetchConfig = config;
        if (context == null) {
            return;
        }
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void onAppIdsUpdated(String oaid) {
                if (fetchConfig == null || config != fetchConfig) {
                    return;
                }
                if (!TextUtils.isEmpty(oaid)) {
                    store().putString(KEY_OAID, oaid);
                }
                MiitHelper.AppIdsUpdater listener = callback;
                if (listener != null) {
                    listener.onAppIdsUpdated(oaid);
                }
            }
        }).getDeviceIds(context);
    }

    /**
     * The OAID kept from the last fetch, or "".
     */
    public static String getOaid() {
        if (config == null) {
            return "";
        }
        return store().getString(KEY_OAID, "");
    }

    /**
     * Fetches the OAID again; the kept one is returned meanwhile.
     */
    public static String getOaidNoCache() {
        if (config != null) {
            fetchOaid();
        }
        return getOaid();
    }

    /**
     * On Huawei phones the MSA OAID is the HMS advertising id.
     */
    public static String getHwOaid() {
        return RomUtil.isHuawei() && !isHonor() ? getOaid() : "";
    }

    public static String getHwOaidNoCache() {
        return RomUtil.isHuawei() && !isHonor() ? getOaidNoCache() : "";
    }

    /**
     * On Honor phones the MSA OAID is the Honor advertising id.
     */
    public static String getHnOaid() {
        return isHonor() ? getOaid() : "";
    }

    public static String getHnOaidNoCache() {
        return isHonor() ? getOaidNoCache() : "";
    }

    private static boolean isHonor() {
        return "HONOR".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The qmid the app supplies (from its device-id service), or "".
     */
    public static String getTrustedId() {
        AdSdkConfig current = config;
        if (current == null || current.getQmidSupplier() == null) {
            return "";
        }
        String qmid = current.getQmidSupplier().getQmid();
        return qmid == null ? "" : qmid;
    }

    public static String getUid() {
        AdSdkConfig current = config;
        return current == null || current.getDeviceUuid() == null ? "" : current.getDeviceUuid();
    }

    public static void release() {
        config = null;
        callback = null;
        if (appContext != null || AppContextHolder.getContext() != null) {
            store().remove(KEY_OAID);
        }
    }
}
