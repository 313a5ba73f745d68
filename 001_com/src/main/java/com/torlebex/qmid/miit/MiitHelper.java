/*
 * Fetches the device OAID through the MSA mdid SDK and hands it to an AppIdsUpdater, passing an
 * empty string when the lookup is skipped, fails or times out. getDeviceIds checks a persisted
 * attempt counter, arms a 2-second fallback on a main-thread Handler, loads the native library and
 * the certificate once per instance, then calls InitSdk with this object as its listener.
 * onSupport cancels the fallback, writes the support and limit flags to static fields and forwards
 * the OAID. The certificate comes from CERT_CONTENT, a file path or an app asset, in that order.
 */
package com.torlebex.qmid.miit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.SpManager;
import unnamed.KeyValueStore;
import unnamed.DebugLog;

/**
 * 移动安全联盟获取 oaid 的帮助类
 */
public class MiitHelper implements IIdentifierListener {

    public static final String TAG = "MiitHelper";

    // OAID错误多次需要跳过
    private static final int OAID_CRASH_RETRY_NUM = 2;

    // 版本
    public static final int HELPER_VERSION_CODE = 20211018;

    // oaid是否支持
    public static int OAID_SUPPORT = -1;

    // 是否限制广告追踪
    public static int OAID_LIMIT = -1;

    /**
     * Read through AssetManager only when CERT_CONTENT is empty and CERT_FILE_PATH is empty or
     * names a missing or empty file.
     */
    public static String ASSET_FILE_NAME_CERT = "com.dalsavel.reader.cert.pem";
    /**
     * Absolute path; set it before getDeviceIds, because the certificate is not loaded again once
     * InitCert has succeeded.
     */
    public static String CERT_FILE_PATH = "";
    /**
     * When not empty, this PEM text is used as it is and neither file is read.
     */
    public static String CERT_CONTENT = "";

    /**
     * Receives the OAID or ""; when it is null, every result is dropped.
     */
    private final AppIdsUpdater appIdsUpdater;

    // 是否加载过动态库
    private boolean isNativeLoaded = false;
    // 是否加载过证书
    private boolean isCertInit = false;
    // 是否开启sdk日志
    public boolean isSDKLogOn = false;
    /**
     * Created lazily on the main looper; onSupport cancels the fallback only when this Handler
     * exists.
     */
    private Handler mHandler;

    /**
     * Posted 2 s after getDeviceIds and removed by onSupport, so the caller still gets "" when the
     * SDK does not answer in time; a later onSupport still reports the real OAID.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (appIdsUpdater != null) {
                appIdsUpdater.onAppIdsUpdated("");
            }
        }
    };

    /**
     * The attempt counter KEY_OAID_CRASH_NUM lives in the common store.
     */
    public KeyValueStore mCommonSpHelper;
    public KeyValueStore mUniqueSpHelper;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
        mCommonSpHelper = SpManager.getCommon();
        mUniqueSpHelper = SpManager.getUnique();
    }

    public interface AppIdsUpdater {
        /**
         * 回调获取到的 oaid
         *
         * @param oaid string的id
         */
        void onAppIdsUpdated(String oaid);
    }

    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Returns the same instance each time, because removeCallbacks in onSupport only cancels the
     * exact Runnable object that getDeviceIds posted.
     */
    private Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (appIdsUpdater != null) {
                        appIdsUpdater.onAppIdsUpdated("");
                    }
                }
            };
        }
        return mRunnable;
    }

    /**
     * 加载oaid证书， 优先级 CERT_CONTENT > CERT_FILE_PATH > ASSET_FILE_NAME_CERT
     */
    private static String loadOaidPem(Context context, String assetFileName, String certPath) {
        // Example: CERT_CONTENT is empty and CERT_FILE_PATH names a file that does not exist, so
        // loadPemFromFileDir returns "" and the asset text is returned instead.
        if (!TextUtils.isEmpty(CERT_CONTENT)) {
            return CERT_CONTENT;
        } else if (!TextUtils.isEmpty(certPath)) {
            String content = loadPemFromFileDir(context, certPath);
            if (TextUtils.isEmpty(content)) {
                return loadPemFromAssetFile(context, assetFileName);
            } else {
                return content;
            }
        } else if (!TextUtils.isEmpty(assetFileName)) {
            return loadPemFromAssetFile(context, assetFileName);
        }
        // With both names empty, InitCert receives an empty string.
        return "";
    }

    private static String loadPemFromAssetFile(Context context, String assetFileName) {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = context.getAssets().open(assetFileName);
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line endings, so each line is joined back with '\n', which turns
            // CRLF into LF and leaves a trailing newline.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException ignored) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }

        // An IOException, such as a missing asset, ends here with "".
        return "";
    }

    private static String loadPemFromFileDir(Context context, String certFileFullName) {
        File certFile = new File(certFileFullName);
        FileInputStream is = null;
        BufferedReader reader = null;
        // A missing file returns "" without opening a stream, so loadOaidPem falls back to the
        // asset.
        if (!certFile.exists()) {
            return "";
        }
        try {
            is = new FileInputStream(certFile);
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * 获取设备标示符
     *
     * @param context 上下文
     */
    public void getDeviceIds(Context context) {
        // 尝试次数
        int oaidCrashNum = mCommonSpHelper.getInt("KEY_OAID_CRASH_NUM", 0);
        // Example: the stored count is 0 and the store is set to 1; if the process dies before the
        // count is restored, the next call stores 2; after a second such interruption the read
        // gives 2, which is at least OAID_CRASH_RETRY_NUM, so the call answers "" at once and does
        // not touch the SDK.
        if (oaidCrashNum >= OAID_CRASH_RETRY_NUM) {
            if (appIdsUpdater != null) {
                appIdsUpdater.onAppIdsUpdated("");
            }
            return;
        }
        // The count is raised before the native steps and restored at the end, so it stays raised
        // only if execution stops somewhere between the two.
        mCommonSpHelper.putInt("KEY_OAID_CRASH_NUM", oaidCrashNum + 1);

        // The fallback is armed before the library and SDK load, so it also covers a slow or
        // blocking InitSdk.
        getHandler().postDelayed(getRunnable(), 2000);

        // Guarded per instance; a new MiitHelper calls loadLibrary again.
        if (!isNativeLoaded) {
            System.loadLibrary("msaoaidsec");
            isNativeLoaded = true;
        }

        // 初始化证书
        if (!isCertInit) {
            String pemContent = loadOaidPem(context, ASSET_FILE_NAME_CERT, CERT_FILE_PATH);
            // isCertInit becomes true only when InitCert succeeds, so a failed certificate is
            // loaded and tried again on the next call.
            isCertInit = MdidSdkHelper.InitCert(context, pemContent);

            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        // 初始化联盟sdk
        int errResult = MdidSdkHelper.InitSdk(context, isSDKLogOn, this);
        DebugLog.info("MdidSdkHelper InitSdk code: " + errResult);

        IdSupplier _supplier = new IdSupplierImpl();

        // 以下初始化结果直接按空结果回调
        if (errResult == 1008616) {
            // For these five codes onSupport runs synchronously before InitSdk's caller returns,
            // which also cancels the 2 s fallback; any other code leaves the answer to the SDK's
            // own callback or to the fallback.
            onSupport(_supplier);

        } else if (errResult == 1008612) {
            onSupport(_supplier);

        } else if (errResult == 1008613) {
            onSupport(_supplier);

        } else if (errResult == 1008611) {
            onSupport(_supplier);

        } else if (errResult == 1008615) {
            onSupport(_supplier);

        }

        // Puts back the value read at the start, undoing the raise from before the native steps.
        mCommonSpHelper.commitInt("KEY_OAID_CRASH_NUM", oaidCrashNum);
    }

    /**
     * 获取 id 信息
     *
     * @param idSupplier 提供 oaid 等信息
     */
    @Override
    public void onSupport(IdSupplier idSupplier) {
        // 删除超时回调任务
        if (mHandler != null && mRunnable != null) {
            // This cancels the pending fallback on every path, including the null-supplier path
            // below.
            mHandler.removeCallbacks(mRunnable);
        }

        if (idSupplier == null) {
            DebugLog.warn("MiitHelper onSupport: supplier is null");

            if (appIdsUpdater != null) {
                appIdsUpdater.onAppIdsUpdated("");
            }
            return;
        }

        // With no listener, the function returns before the support flags and the counter are
        // touched.
        if (appIdsUpdater == null) {
            DebugLog.warn("MiitHelper onSupport: callbackListener is null");
            return;
        }

        if (idSupplier.isSupported()) {
            // A supported result sets the count to 0, clearing earlier interrupted attempts.
            mCommonSpHelper.commitInt("KEY_OAID_CRASH_NUM", 0);
        }

        // Static and shared by all instances; they stay -1 until the first onSupport with both a
        // supplier and a listener.
        OAID_SUPPORT = idSupplier.isSupported() ? 1 : 0;
        OAID_LIMIT = idSupplier.isLimited() ? 1 : 0;

        String oaid = idSupplier.getOAID();

        DebugLog.info("MiitHelper oaidInfo:" + " isSupport" + ": " + OAID_SUPPORT + "  limit" + ": " + OAID_LIMIT
                + "  oaid: " + oaid);

        // 获得回调
        appIdsUpdater.onAppIdsUpdated(oaid);
    }
}
