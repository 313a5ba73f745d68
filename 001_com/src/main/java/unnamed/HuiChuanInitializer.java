/*
 * Initializes the NoahSdk ad library once per process and reports the outcome to an
 * AdInitListener. initIfNeeded is the entry point. It rejects the call when the feature is off in
 * the ad config, answers success at once when the SDK is already initialized, and otherwise runs
 * init on the main thread, posting there through ThreadUtils when called from another thread. init
 * is synchronized and rechecks the shared initialized flag, so concurrent callers build the SDK
 * config at most once. That config supplies the OAID and answers every device, SIM, network,
 * location and installed-app query with an empty or null value.
 */
package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import com.elravo.api.GlobalConfig;
import com.elravo.api.NoahSdk;
import com.elravo.api.NoahSdkConfig;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HuiChuanInitializer extends BaseAdManager {
    /**
     * Read from the ad config once, when the class loads; later config changes are not seen unless
     * this non-final field is reassigned.
     */
    public static boolean huiChuanOpen = AdSdkManager2.getAdConfig().isHuiChuanOpen();
    /**
     * Also fixed at class load; passed to the SDK as its app key.
     */
    public static final String appId = AdSdkManager2.getAdConfig().getHuiChuanAppId();
    /**
     * Set only after NoahSdk.init returns without throwing, so a failed attempt leaves it false
     * and the next call tries again.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initIfNeeded(final AdSlot slot, final AdInitListener initListener) {
        if (!huiChuanOpen) {
            // A switched-off feature is reported with error code 100003 and never reaches init.
            notifyInitFail(initListener, AdErrorCodes.getError(100003));
            return;
        }
        if (initialized.get()) {
            notifyInitSuccess(initListener);
            return;
        }
        // Off the main thread, the listener is called later from the UI thread, after this method
        // has already returned.
        if (ThreadUtils.isMainThread()) {
            init(slot, initListener);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInternal(slot, initListener);
                }
            });
        }
    }

    /**
     * Forwards to init; it exists as the target of the Runnable posted to the UI thread.
     */
    public static void initInternal(AdSlot slot, AdInitListener initListener) {
        init(slot, initListener);
    }

    /**
     * The lock plus the second check of initialized means a caller that waited on another thread's
     * successful init gets success without a second NoahSdk.init.
     */
    public static synchronized void init(AdSlot slot, final AdInitListener initListener) {
        if (!initialized.get()) {
            try {
                long startTime = SystemClock.elapsedRealtime();
                // Every override except getOAID returns an empty string, null, an empty list or a
                // zero-length array, so the SDK receives the OAID and no other device identifiers
                // from these hooks.
                NoahSdkConfig config = new NoahSdkConfig.Builder().setAppKey(appId).setOuterSettings(new NoahSdkConfig.NoahOuterSettings() {
                    @Override
                    public String getOAID() {
                        return AdSdkManager.getOaid();
                    }
                    @Override
                    public String getImei(TelephonyManager tm) {
                        return "";
                    }
                    @Override
                    public String getDeviceId(TelephonyManager tm) {
                        return "";
                    }
                    @Override
                    public String getSubscriberId(TelephonyManager tm) {
                        return null;
                    }
                    @Override
                    public String getSimSerialNumber(TelephonyManager tm) {
                        return null;
                    }
                    @Override
                    public String getImei(TelephonyManager tm, int slotId) {
                       return "";
                    }
                    @Override
                    public String getDeviceId(TelephonyManager tm, int slotId) {
                        return "";
                    }
                    @Override
                    public List<ApplicationInfo> getInstalledApplications(PackageManager pm, int flag) {
                        return Collections.emptyList();
                    }
                    @Override
                    public List<PackageInfo> getInstalledPackages(PackageManager pm, int flag) {
                        return Collections.emptyList();
                    }
                    @Override
                    public String getMacAddress(WifiInfo info) {
                        return "";
                    }
                   @Override
                    public byte[] getHardwareAddress(NetworkInterface nif) {
                        return new byte[0];
                    }
                    @Override
                    public String getNetworkOperator(TelephonyManager tm) {
                        return null;
                    }
                    @Override
                    public String getNetworkOperatorName(TelephonyManager tm) {
                        return null;
                    }
                    @Override
                    public Location getLocation() {
                        return null;
                    }
                    @Override
                    public CellLocation getCellLocation(TelephonyManager tm) {
                        return null;
                    }
                }).build();
                GlobalConfig globalConfig = new GlobalConfig.Builder().build();
                // The context is cast to Application; a non-Application context throws
                // ClassCastException, which the catch below reports as failure.
                NoahSdk.init((Application) AdSdkManager2.getContext(), config, globalConfig);
                // The flag is set before the listener runs, so a listener that calls initIfNeeded
                // again gets immediate success.
                initialized.set(true);
                notifyInitSuccess(initListener);
                // Measured from startTime, so the recorded duration includes the time spent in the
                // listener callback.
                recordInitTime("huichuan", startTime);
                if (AdSdkManager2.isDebug()) {
                    KMAdLogCat.d("汇川SDK版本号 " + NoahSdk.getSdkVersionName());
                }
            } catch (Exception e) {
                e.printStackTrace();
              notifyInitFail(initListener, AdErrorCodes.getError(100001));
            }
        } else {
            // Reached when another caller finished init while this one waited for the lock.
            notifyInitSuccess(initListener);
        }
    }

    public static boolean isInitialized() {
        return initialized.get();
    }
}
