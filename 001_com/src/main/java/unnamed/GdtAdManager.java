/*
 * Initialises the GDT ad SDK at most once per process and reports the outcome to an
 * AdInitListener. Both public entry points fail with error 100003 when the switch read from
 * AdConfig3 is off, and report success at once when the initialized flag is already set. Otherwise
 * initGdtAsync runs the setup on ThreadExecutor's executor, while initGdtSdkIfNeeded runs it on
 * the caller's thread. The setup is synchronized and checks the flag again, so two racing callers
 * initialise once and the second is simply told success.
 */
package unnamed;

import android.os.SystemClock;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广点通广告初始化管理
 */
public class GdtAdManager extends BaseAdManager {
    /**
     * Read once when the class loads, so later changes in AdConfig3 are not seen here.
     */
    private static boolean gdtOpen = AdConfig3.getInstance().isGDTOpen();
    private static final String gdtAppId = AdConfig3.getInstance().getGDTAppId();

    /**
     * Becomes true only after GDTAdSdk.init returns without throwing; a failed attempt leaves it
     * false, so a later call tries again.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 异步初始化GDT 广告
     */
    public static void initGdtAsync(final AdSlot adSlot, final AdInitListener initListener) {
        //总开关
        if (!gdtOpen) {
            notifyInitFail(initListener, AdErrorCodes.getError(100003));
            return;
        }
        if (initialized.get()) {
            notifyInitSuccess(initListener);
            return;
        }

        ThreadExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                initGdtSdk(adSlot, initListener);
            }
        });
    }

    private static synchronized void initGdtSdk(AdSlot qmAdBaseSlot, AdInitListener initListener) {
        if (!initialized.get()) {
            try {
                long start=SystemClock.elapsedRealtime();
                // Personalized state 0 is set when AdUtil allows personal ads and 1 otherwise; the
                // log below prints the same digit.
                if (AdUtil.isPersonalAdAllowed()) {
                    GlobalSetting.setPersonalizedState(0);
                } else {
                    GlobalSetting.setPersonalizedState(1);
                }
                if (AdConfig3.isPersonalizedBlocked()) {
                    KMAdLogCat.d("personal_switch", "广点通1屏蔽推荐，当前为" + (AdUtil.isPersonalAdAllowed() ? "0" : "1"));
                }
                //禁止GDT sdk 检测已安装app
                GlobalSetting.setEnableCollectAppInstallStatus(false);
                // Of the six privacy keys, only android_id is marked as readable.
                HashMap<String, Boolean> readPrivacyInfo = new HashMap<>();
                readPrivacyInfo.put("android_id", true);
                readPrivacyInfo.put("cell_id", false);
                readPrivacyInfo.put("device_id", false);
                readPrivacyInfo.put("netop", false);
                readPrivacyInfo.put("bssid", false);
                readPrivacyInfo.put("ssid", false);
                GlobalSetting.setAgreeReadPrivacyInfo(readPrivacyInfo);
                HashMap<String, Boolean> convOptimizeInfo = new HashMap<>();
                convOptimizeInfo.put("hieib", false);
                GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);
                GDTAdSdk.init(AdConfig3.getContext(), gdtAppId);
                initialized.set(true);
                recordInitTime("gdt", start);
                notifyInitSuccess(initListener);
            } catch (Exception e) {
                e.printStackTrace();
                notifyInitFail(initListener, AdErrorCodes.getError(100001));
            }
        } else {
            notifyInitSuccess(initListener);
        }

    }

    public static void initGdtSdkIfNeeded(AdSlot qmAdBaseSlot, AdInitListener initListener) {
        if (!gdtOpen) {
            notifyInitFail(initListener, AdErrorCodes.getError(100003));
            return;
        }
        if (initialized.get()) {
            notifyInitSuccess(initListener);
            return;
        }
        initGdtSdk(qmAdBaseSlot, initListener);
    }

    /**
     *
     * @return 是否已经初始化
     */
    public static boolean isGdtInitialized() {
        return initialized.get();
    }
}
