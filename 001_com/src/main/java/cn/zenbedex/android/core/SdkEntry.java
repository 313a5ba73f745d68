/*
 * Singleton entry point that collects device data on a background thread, sends it to a remote
 * endpoint, and returns a token string to the caller. Callers get the token directly through
 * getToken or later through FMCallback listeners. init sets up a two-count main latch, marks the
 * instance started and posts StartupTask to a private HandlerThread; getToken and tryRefresh wait
 * on those latches through awaitReady before reading shared state. loadConfig posts the collected
 * payload through ConfigDecryptor, parses the JSON reply, and updates mState, the ConfigManager
 * step, the ClassInvoker load state and the DeviceIdentity caches according to the reply code.
 * Tokens reach one caller through deliver, or every queued listener through broadcastEvent.
 * handleReply wraps loadConfig with a network check and delayed retries.
 */
package cn.zenbedex.android.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.security.ConfigStrings;
import cn.zenbedex.android.security.config.FeatureFlags;
import cn.zenbedex.android.security.util.PrefsStore;
import cn.zenbedex.android.security.util.TraceLog;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.common.ShellCommonUtil;
import cn.zenbedex.android.shell.common.ShellHelper;
import cn.zenbedex.android.shell.inter.FMCallback;
import cn.zenbedex.android.deviceinfo.CachedValueStore;
import cn.zenbedex.android.deviceinfo.DeviceInfoCollector;
import cn.zenbedex.android.core.collect.LifecycleAdapter;
import cn.zenbedex.android.core.FileNames.ApkFileHelper;
import cn.zenbedex.android.internal.config.ConfigDecryptor;
import cn.zenbedex.android.core.info.EventReporter;
import cn.zenbedex.android.core.info.registry.HandlerRegistry;
import cn.zenbedex.android.core.info.SensorInfo;
import cn.zenbedex.android.device.receiver.NetworkStateReceiver;
import cn.zenbedex.android.core.probe.TimedValue;
import cn.zenbedex.android.core.probe.ClassInvoker;
import cn.zenbedex.android.core.probe.ParamsHolder;
import cn.zenbedex.android.base.util.ConfigManager;
import cn.zenbedex.android.base.util.DeviceIdentity;
import cn.zenbedex.android.base.util.NetworkType;
import cn.zenbedex.android.base.util.SettingsProbe;
import cn.zenbedex.android.base.util.SampleGate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Other classes reach private state through static accessors that take the instance as self, such
 * as isStarted, getMainLatch and setStepHolder.
 */
public class SdkEntry {

    /**
     * Set only by the static block. When false, init releases the latches and skips StartupTask, and
     * getToken falls back to DeviceIdentity.buildDeviceJson.
     */
    public static boolean sReady;

    /**
     * Set in handleReply the first time a reply arrives while offline, so the network receiver and
     * mReloadHandler are registered at most once; nothing shown resets it.
     */
    public static boolean sProbeStarted;

    /**
     * True when SampleGate let loadConfig skip the network request; handleReply then schedules no
     * retry for that pass.
     */
    private static boolean sFromCache;

    /**
     * tryRefresh passes this to init again, and fetchConfig hands it to mStepHolder.start; init
     * itself does not assign it.
     */
    public TDOption mOption;

    /**
     * Written by init before the startup task is posted and read from caller threads in awaitReady
     * and getToken; volatile so those threads see the write.
     */
    private volatile boolean mStarted;

    public static boolean isStarted(SdkEntry self) {
        return self.mStarted;
    }

    public static CountDownLatch getWaitLatch(SdkEntry self) {
        return self.mWaitLatch;
    }

    public static CountDownLatch getMainLatch(SdkEntry self) {
        return self.mMainLatch;
    }

    private String mDomain;

    private Context mContext;

    public static void setDomain(SdkEntry self, String domain) {
        self.mDomain = domain;
    }

    public static void setContext(SdkEntry self, Context context) {
        self.mContext = context;
    }

    /**
     * Keeps setupRuntime from registering a second LifecycleAdapter on the same Application.
     */
    private boolean mLifecycleRegistered;

    /**
     * A copy-on-write list, so broadcastEvent can remove each listener while iterating over a
     * snapshot; listeners added during a broadcast wait for the next one.
     */
    private static List sListeners = new CopyOnWriteArrayList();

    /**
     * Text state compared against decoded constants in loadConfig and handleReply; one value makes
     * loadConfig return without sending anything.
     */
    public String mState;

    /**
     * Starts at 0, so the first tryRefresh sees a very large elapsed day count and goes ahead;
     * tryRefresh never updates it.
     */
    public long mLastTime;

    /**
     * Created by init with count 2. setupRuntime releases one count, fetchConfig passes the same
     * latch to mStepHolder.start, and releaseLatches releases both.
     */
    private CountDownLatch mMainLatch;

    /**
     * Replaced with a new one-count latch on each off-main-thread awaitReady call; releaseLatches
     * opens whichever one is current.
     */
    private CountDownLatch mWaitLatch;

    /**
     * Set through setInitDone; once true, init still applies options but returns before creating
     * latches or posting work.
     */
    private volatile boolean mInitDone;

    /**
     * fetchConfig starts and stops this collector. Its getPayload gives the bytes that loadConfig
     * sends, and its getLocalData feeds the local fallback token used on many paths.
     */
    private DeviceInfoCollector mStepHolder;

    public static DeviceInfoCollector getStepHolder(SdkEntry self) {
        return self.mStepHolder;
    }

    public static DeviceInfoCollector setStepHolder(SdkEntry self, DeviceInfoCollector holder) {
        self.mStepHolder = holder;
        return holder;
    }

    /**
     * Guards only the early-exit checks at the top of loadConfig; the network request runs outside
     * it.
     */
    private final Object mLock;

    /**
     * Added to NetworkStateReceiver on the first offline handleReply.
     */
    private final NetworkStateReceiver.Callback mReloadHandler;

    /**
     * Last payload the server accepted; loadConfig skips a request whose bytes are identical and
     * sets the DEFAULT load state.
     */
    private volatile byte[] mCachedBytes;

    private HandlerThread mWorkerThread;

    private Handler mHandler;

    /**
     * Prefix-to-message table that reportMessage searches; it is built with this instance.
     */
    private final Map mStatusMessages;

    static {
        // Runs when the class loads. Any Throwable from ApkFileHelper.start is caught and leaves
        // sReady false, so init and getToken take their fallback paths instead of failing.
        try {
            ApkFileHelper.start(CoreUtils.getContext(), SdkEntry.decode("55544e464c5e54", 71), SdkEntry.decode("153b3c3c3e", 41), null);
            sReady = true;
        } catch (Throwable e) {
            sReady = false;
            ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.LOAD_ERROR, e.getMessage());
            ShellHelper.decode(400, SdkEntry.decode("6d59747f3e2966353c7d727f737b30", 114));
        }
    }

    public SdkEntry() {
        this.mStarted = false;
        this.mLifecycleRegistered = false;
        // Initial mState text; loadConfig and handleReply compare mState against other decoded
        // constants.
        this.mState = decode("544b5757574d", 88);
        this.mLastTime = 0;
        this.mMainLatch = null;
        this.mWaitLatch = null;
        this.mLock = new Object();
        // Filled once per instance and only read afterwards by reportMessage.
        this.mStatusMessages = new ConstantMap(this);
        this.mReloadHandler = new ReloadHandler(this);
        // The worker thread starts with the instance and is never quit here. StartupTask runs on it,
        // so init does not block the caller.
        this.mWorkerThread = new HandlerThread(decode("55445e565c4e446e68565055575648", 87));
        this.mWorkerThread.start();
        this.mHandler = new Handler(this.mWorkerThread.getLooper());
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the single
     * instance and its worker thread are created lazily.
     */
    public static final class InstanceHolder {
        public static final SdkEntry INSTANCE = new SdkEntry();
    }

    public static SdkEntry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Null listeners are ignored. A listener added twice sits in the list twice and is called
     * twice by the next broadcastEvent.
     */
    public static void addListener(FMCallback listener) {
        if (sListeners == null || listener == null) {
            return;
        }
        sListeners.add(listener);
    }

    /**
     * The instance argument is not used; the token goes straight to deliver.
     */
    public static void notifyResult(SdkEntry self, String token, FMCallback callback) {
        deliver(token, callback);
    }

    /**
     * Each listener present when the loop starts receives the token once and is then removed, so a
     * registration fires only once. The class lock keeps two broadcasts from handing the same
     * listener two tokens. After the loop, an offline device adds a report with code 302.
     */
    public static void broadcastEvent(String token) {
        synchronized (SdkEntry.class) {
            if (sListeners != null) {
                for (FMCallback next : (List<FMCallback>) sListeners) {
                    if (next != null) {
                        next.onEvent(token);
                    }
                    sListeners.remove(next);
                }
            }
        }

        if (CoreUtils.getContext() != null) {
            if (!NetworkType.isNetworkAvailable(CoreUtils.getContext())) {
                ShellHelper.decode(302, SdkEntry.decode("6f3d5352170d1f040105", 20));
            }
        }

        ShellHelper.decode((String) null, (String) null);
    }

    /**
     * Unlike broadcastEvent, this tells only the given callback and stores nothing, so queued
     * listeners are not notified.
     */
    private static void deliver(String lastToken, FMCallback listener) {
        if (listener != null) {
            listener.onEvent(lastToken);
        }

        if (CoreUtils.getContext() != null) {
            if (!NetworkType.isNetworkAvailable(CoreUtils.getContext())) {
                ShellHelper.decode(302, SdkEntry.decode("6f4e2021647e6c777276", 103));
            }
        }

        ShellHelper.decode((String) null, (String) null);
    }

    // Turns a hex string back into text; each byte is chained with the previous one and the key.
    private static String decode(String str, int i2) {
        try {
            // Two hex digits make one byte, so an odd trailing character is ignored.
            byte[] bytes = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int i3 = 0; i3 < bytes.length; i3++) {
                int i4 = i3 * 2;
                bytes[i3] = (byte) (("0123456789abcdef".indexOf(charArray[i4]) << 4) | ("0123456789abcdef".indexOf(charArray[i4 + 1])));
            }
            byte[] bArr = bytes;
            // The key is folded with 8; for example, key 71 gives b2 = 71 ^ 8 = 79.
            byte b2 = (byte) (i2 ^ 8);
            bArr[0] = (byte) (bArr[0] ^ 33);
            byte b3 = bArr[0];
            for (int i5 = 1; i5 < bArr.length; i5++) {
                bArr[i5] = (byte) (bArr[i5] ^ b3 ^ b2);
                b3 = bArr[i5];
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Blocks for up to 200 ms plus FeatureFlags.waitTime. It uses resolveState only when the
     * static setup succeeded and init has run; otherwise it builds plain device JSON. Either
     * result is then broadcast, so callbacks queued by the async paths get the same token.
     */
    public final String getToken(Context context) {
        awaitReady(false);
        String deviceId;
        if (sReady && mStarted) {
            deviceId = resolveState(context);
        } else {
            deviceId = DeviceIdentity.buildDeviceJson(context);
        }
        broadcastEvent(deviceId);
        return deviceId;
    }

    /**
     * Synchronous path: two parameter checks, step resolution, an optional daily refresh, then
     * cached values when allowed and the local collector payload otherwise. Any Throwable becomes
     * an error JSON string rather than an exception.
     */
    private String resolveState(Context context) {
        try {
            final ConfigManager manager = ConfigManager.getInstance();
            String endpoint = ConfigStrings.content;
            ShellCommonUtil.ShellVersion shellVersion = ShellCommonUtil.ShellVersion.CURRENT;
            // A failed check is reported with the shell version, and the caller gets the local
            // payload.
            if (!ParamsHolder.checkNotEmpty(context, endpoint, shellVersion.getValue())) {
                ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.SHELL_CHECK_FAILED, shellVersion.getValue());
                return DeviceIdentity.buildPayload(this.mStepHolder.getLocalData());
            }
            String partnerCode = FeatureFlags.partnerCode;
            ShellCommonUtil.CoreVersion coreVersion = ShellCommonUtil.CoreVersion.CURRENT;
            if (!ParamsHolder.checkNotEmpty(context, partnerCode, coreVersion.getValue())) {
                ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.CORE_CHECK_FAILED, coreVersion.getValue());
                return DeviceIdentity.buildPayload(this.mStepHolder.getLocalData());
            }
            // The resolved step is stored on the manager before branching, so later calls in other
            // methods see it.
            ConfigManager.Step step = manager.resolveStep(context, FeatureFlags.appName);
            manager.setStep(step);
            if (step.equals(ConfigManager.Step.NORMAL)) {
                final ClassInvoker syncState = ClassInvoker.getInstance();
                // With a null callback, tryRefresh posts the payload itself when it runs; its
                // return value is not needed here.
                tryRefresh(context, null);
                // When tryAdvance(1, 2) succeeds, the data held by ClassInvoker is handed to
                // postPayload, which returns at once.
                if (syncState.tryAdvance(1, 2)) {
                    ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TRACE, SdkEntry.decode("71447b6f69636f2322676f6b7e", 110));
                    postPayload(syncState.getData());
                }
                if (!FeatureFlags.offlineMode) {
                    String content;
                    // A valid in-memory cache wins; if describeSync yields an empty string, the
                    // raw cached value is returned instead.
                    if (DeviceIdentity.isCacheValid()) {
                        content = describeSync(syncState);
                        if (TextUtils.isEmpty(content)) {
                            return DeviceIdentity.getCachedValue();
                        }
                        TraceLog.trace(SdkEntry.decode("66073471672b28272d111828327d76233325233325", 45));
                        return content;
                    } else if (!FeatureFlags.disableCache) {
                        TimedValue record = DeviceIdentity.loadCache(context);
                        if (record != null && DeviceIdentity.isCacheRecent(context)) {
                            DeviceIdentity.setCache(record.getValue());
                            content = describeSync(syncState);
                            if (TextUtils.isEmpty(content)) {
                                return DeviceIdentity.getCachedValue();
                            }
                            TraceLog.trace(SdkEntry.decode("661e2d687e32313e340801312b646f3a2a3c3a2a3c", 52));
                            return content;
                        }
                    }
                } else {
                    ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.DISABLED, SdkEntry.decode("6022141917055c4b0e070d1412090e", 7));
                }
            } else {
                // Any step other than NORMAL resets the manager and falls through to the local
                // payload.
                manager.reset(context);
            }
            TraceLog.trace(SdkEntry.decode("66477431276b68676d515868723d36637365637365", 109));
            return DeviceIdentity.buildPayload(this.mStepHolder.getLocalData());
        } catch (Throwable t) {
            return ShellCommonUtil.buildErrorJson(t).toString();
        }
    }

    /**
     * Two stages. Off the main thread, a caller that arrives before init waits up to 200 ms on a
     * fresh mWaitLatch, which releaseLatches can open early; the main thread never waits here.
     * Then, if init has created mMainLatch, it waits for both counts within the configured
     * timeout. Interruptions and timeouts only produce reports.
     */
    private void awaitReady(boolean longWait) {
        if (!mStarted) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mWaitLatch = new CountDownLatch(1);
                try {
                    mWaitLatch.await(200, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
            }
            if (!mStarted) {
                ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TIMEOUT, SdkEntry.decode("652f0f464c0319564b051a1b060c474b05051f", 10));
                TraceLog.warn(SdkEntry.decode("6c5f6160332e607f7e63692227416c6b41656c7d3d2060607a732721687c6660326767", 111));
            }
        }
        // mMainLatch stays null until init runs, so before that only the first stage applies.
        if (mMainLatch != null) {
            try {
                // Example: waitTime 2000 gives 2000 ms, or 6000 ms when longWait is true.
                int timeout = longWait ? FeatureFlags.waitTime * 3 : FeatureFlags.waitTime;
                if (!mMainLatch.await(timeout, TimeUnit.MILLISECONDS)) {
                    ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TIMEOUT, SdkEntry.decode("6e2d1643581e5140011f0a0a101e50430a131f480d", 31) + timeout + SdkEntry.decode("4c5c", 74));
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Returns at once; InitTask runs on the cached executor and answers through the callback.
     */
    public final void getTokenAsync(Context context, FMCallback callback) {
        CoreUtils.executeCached(new InitTask(this, context, callback));
    }

    /**
     * Four cases. A valid, non-empty in-memory value goes out through findUniqueValue with 0. A
     * valid but empty value goes to fallbackInit. An invalid cache goes to fallbackInit when
     * caching is enabled. When caching is disabled, the local payload is delivered.
     */
    private void initWithCallback(Context context, FMCallback callback) {
        String deviceId;
        if (!DeviceIdentity.isCacheValid()) {
            if (!FeatureFlags.disableCache) {
                fallbackInit(context, callback);
                return;
            }
            deviceId = DeviceIdentity.buildPayload(this.mStepHolder.getLocalData());
        } else {
            deviceId = DeviceIdentity.getCachedValue();
            if (TextUtils.isEmpty(deviceId)) {
                fallbackInit(context, callback);
                return;
            }
            deviceId = DeviceIdentity.findUniqueValue(deviceId, 0);
        }
        deliver(deviceId, callback);
    }

    /**
     * A recent persisted record is promoted to memory and delivered. A recent but unreadable
     * record gives the local payload. Without a recent record, the callback is queued and the
     * local payload is broadcast, which also answers every other pending listener.
     */
    private void fallbackInit(Context context, FMCallback callback) {

        TimedValue record;

        if (DeviceIdentity.isCacheRecent(context)) {
            record = DeviceIdentity.loadCache(context);
            if (record == null) {
                deliver(DeviceIdentity.buildPayload(this.mStepHolder.getLocalData()), callback);
                return;
            }
            DeviceIdentity.setCache(record.getValue());
            deliver(DeviceIdentity.findUniqueValue(record.getValue(), 0), callback);
            return;
        }
        String localId = DeviceIdentity.buildPayload(this.mStepHolder.getLocalData());
        addListener(callback);
        broadcastEvent(localId);
    }

    /**
     * Both branches read the same cached value; only the second argument to findUniqueValue
     * changes, 1 when ClassInvoker reports ready and 0 otherwise.
     */
    private static String describeSync(ClassInvoker syncState) {
        String cachedId;
        int remote;
        if (syncState.isReady()) {
            cachedId = DeviceIdentity.getCachedValue();
            remote = 1;
        } else {
            cachedId = DeviceIdentity.getCachedValue();
            remote = 0;
        }
        return DeviceIdentity.findUniqueValue(cachedId, remote);
    }

    /**
     * Options are applied on every call, and a failure while applying them is ignored. The two
     * checkNotEmpty results are not used here.
     */
    public final void init(@NonNull TDOption option) {
        final ConfigManager manager = ConfigManager.getInstance();
        ConfigManager.setAppKey(CoreUtils.getContext(), option.getAppKey());
        try {
            ParamsHolder.applyOptions(option);
        } catch (Throwable t) {
        }
        ParamsHolder.checkNotEmpty(CoreUtils.getContext(), ConfigStrings.content, ShellCommonUtil.ShellVersion.CURRENT.getValue());
        ParamsHolder.checkNotEmpty(CoreUtils.getContext(), FeatureFlags.partnerCode, ShellCommonUtil.CoreVersion.CURRENT.getValue());
        if (mInitDone) {
            TraceLog.trace(SdkEntry.decode("681b3b21213431392f2f3b3577306c2035382e2a79683a37657d3a3a343b727031292d2b", 52));
            return;
        }
        // Two counts: setupRuntime releases one, and the same latch goes to mStepHolder.start.
        // mStarted is set before the early return below, so getToken can pass its first wait even
        // when sReady is false.
        this.mMainLatch = new CountDownLatch(2);
        this.mStarted = true;
        if (!sReady) {
            // Without the static setup, both latches are opened at once so that waiters in
            // awaitReady do not run into their timeouts.
            releaseLatches();
            return;
        }
        this.mHandler.post(new StartupTask(this, manager, option));
    }

    /**
     * Runs the startup work: lifecycle callbacks once per instance, the native helper, optional
     * sensor registration, then fetchConfig. fetchConfig blocks for up to 10 s, and its payload is
     * stored in ClassInvoker. On success and on failure, one main-latch count is released and the
     * sensor listener is removed.
     */
    public static void setupRuntime(SdkEntry self, Context context) {
        final ClassInvoker syncState = ClassInvoker.getInstance();
        ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.RUNTIME_SETUP);
        Context appContext = context.getApplicationContext();
        if (appContext != null && !self.mLifecycleRegistered) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new LifecycleAdapter());
            self.mLifecycleRegistered = true;
        }
        try {
            // The first call assumes the library is already loaded; if it throws, the library is
            // loaded and the call is retried once. A second failure is ignored, so setup
            // continues.
            HelperJNI.P₣P₱₣₱₱P₱P(21, new Object[]{context});
        } catch (Throwable t) {
            try {
                System.loadLibrary(SdkEntry.decode("554d575f55474d", 94));
                HelperJNI.P₣P₱₣₱₱P₱P(21, new Object[]{context});
            } catch (Throwable th) {
            }
        }
        SensorManager sm = null;
        TraceLog.trace(SdkEntry.decode("75102a22283a3065783c24606728252e6f782d3d2b2d3d2b", 35));
        try {
            // sm stays null when sensor collection is off, so every unregister block below is
            // skipped.
            if (FeatureFlags.collectSensors) {
                sm = (SensorManager) context.getSystemService(decode("521e03151415", 0));
                SensorInfo sensorInfo = (SensorInfo) HandlerRegistry.lookup(decode("421b564c0d171f15070d5659191c000b101b5c4b001d0b0a0b4ada7637e5161616161616a47625f7a47637577637577625457625457637e5a47625f716a47637577625f81a0b", 30));
                if (sensorInfo != null) {
                    sensorInfo.registerListener(sm);
                }
            }
            // mState is changed before fetchConfig so the value stays set even if collection
            // throws.
            self.mState = decode("4236393a333c2d273d33", 50);
            syncState.setData(self.fetchConfig());
            syncState.setState(ClassInvoker.LOAD_DATA_STATE_PREPARE_LOAD);
        } catch (Throwable throwable) {
            try {
                syncState.setState(ClassInvoker.LOAD_DATA_STATE_DEFAULT);
            } catch (Throwable e) {
                // If setState(0) itself throws, the latch and sensors are still released before
                // rethrowing, so waiters are not held until timeout.
                if (self.mMainLatch != null) {
                    self.mMainLatch.countDown();
                }
                if (FeatureFlags.collectSensors && sm != null) {
                    SensorInfo sensorInfo = (SensorInfo) HandlerRegistry.lookup(decode("42236e74352f272d3f356e612124383328236473382533323372e24e0fdd2e2e2e2e2e2e9c4e1dcf9c4e0f6f4e0f6f4e1d7d4e1d7d4e0fdd9c4e1dcf2e9c4e0f6f4e1dc02233", 38));
                    if (sensorInfo != null) {
                        sensorInfo.unregisterListener(sm);
                    }
                }
                throw e;
            }
            CountDownLatch latch = self.mMainLatch;
            if (latch != null) {
                latch.countDown();
            }
            if (FeatureFlags.collectSensors && sm != null) {
                SensorInfo sensorInfo = (SensorInfo) HandlerRegistry.lookup(decode("42460b11504a42485a500b0444415d564d4601165d4056575617872b6ab84b4b4b4b4b4bf92b78aaf92b6a0a2b6a0a2b78182b78182b6ab8f92b78aa4bf92b6a0a2b78a54756", 67));
                if (sensorInfo != null) {
                    sensorInfo.unregisterListener(sm);
                }
            }
            return;
        }
        CountDownLatch latch = self.mMainLatch;
        if (latch != null) {
            latch.countDown();
        }
        if (FeatureFlags.collectSensors && sm != null) {
            SensorInfo sensorInfo = (SensorInfo) HandlerRegistry.lookup(decode("42327f65243e363c2e247f703035292239327562293422232263f35f1ecc3f3f3f3f3f3f8d5f0cde8d5f1e7e5f1e7e5f0c6c5f0c6c5f1ecc8d5f0cde3f8d5f1e7e5f0cd13322", 55));
            if (sensorInfo != null) {
                sensorInfo.unregisterListener(sm);
            }
        }
    }

    public static void initAsync(SdkEntry self, Context context, FMCallback callback) {
        self.initWithCallback(context, callback);
    }

    /**
     * Always waits with the tripled timeout; longWait is not read.
     */
    public static void requestReady(SdkEntry self, boolean longWait) {
        self.awaitReady(true);
    }

    /**
     * Two countDown calls match init's count of 2, so mMainLatch reaches zero; extra calls on a
     * zero latch have no effect.
     */
    private void releaseLatches() {
        for (int i = 0; i < 2; i++) {
            if (mMainLatch != null) {
                this.mMainLatch.countDown();
            }
        }
        if (mWaitLatch != null) {
            this.mWaitLatch.countDown();
        }
    }

    public static void loadConfigStatic(SdkEntry self, byte[] data) throws Exception {
        self.loadConfig(data);
    }

    /**
     * Checks under mLock: a null payload sets the DEFAULT state, one mState value returns with no
     * change, and a repeat of the last accepted bytes sets DEFAULT. After that, SampleGate may
     * skip the request. Otherwise the payload is posted, and the reply code decides the step, the
     * state text and the caches. An empty reply throws so that handleReply can retry.
     */
    private void loadConfig(final byte[] payload) throws Exception {
        final ClassInvoker syncState = ClassInvoker.getInstance();
        int interval;
        synchronized (this.mLock) {
            interval = 0;
            if (payload == null) {
                syncState.setState(ClassInvoker.LOAD_DATA_STATE_DEFAULT);
                return;
            } else if (decode("513e21353339393b35", 52).equals(this.mState)) {
                return;
            } else {
                if (this.mCachedBytes != null && Arrays.equals(this.mCachedBytes, payload)) {
                    syncState.setState(ClassInvoker.LOAD_DATA_STATE_DEFAULT);
                    return;
                }
            }
        }

        // A sampled skip sets sFromCache and PREPARE_LOAD without sending anything, so handleReply
        // will not retry.
        if (SampleGate.shouldSample(CoreUtils.getContext(), FeatureFlags.partnerCode)) {
            sFromCache = true;
            this.mState = decode("47040b060a02", 11);
            syncState.setState(ClassInvoker.LOAD_DATA_STATE_PREPARE_LOAD);
            return;
        }
        sFromCache = false;
        this.mState = decode("512f30242228282a24", 37);

        String token = FeatureFlags.token;
        Map map = new HashMap<>();
        map.put(decode("511113061a0b17", 8), FeatureFlags.partnerCode);
        map.put(decode("576763756e7275", 124), decode("1542454547", 80));
        map.put(decode("4045546f7a48", 92), FeatureFlags.appName);
        String defaultEndpoint = ConfigStrings.content;
        System.currentTimeMillis();
        final String reply;
        // The last argument to ConfigDecryptor.post selects the mode: a custom URL uses 1, or 0
        // when the override flag is set, and the default endpoint uses 2.
        if (!TextUtils.isEmpty(FeatureFlags.customUrl)) {
            if (!FeatureFlags.customUrlOverride) {
                reply = ConfigDecryptor.post(FeatureFlags.customUrl, map, payload, 1);
            } else {
                reply = ConfigDecryptor.post(FeatureFlags.customUrl, map, payload, 0);
            }
        } else {
            reply = ConfigDecryptor.post(defaultEndpoint, map, payload, 2);
        }
        if (TextUtils.isEmpty(reply)) {
            throw new Exception(SdkEntry.decode("536362776b756962313d6e273a6f6d74", 124));
        }

        final JSONObject jsonObject = new JSONObject(reply);
        final String code = jsonObject.optString(SdkEntry.decode("421f1812", 27));
        final String message = jsonObject.optString(SdkEntry.decode("45392e28", 48));
        final ConfigManager manager = ConfigManager.getInstance();
        // Success code: the payload is remembered so the same bytes are not sent again.
        if (SdkEntry.decode("112626", 46).equals(code)) {
            this.mCachedBytes = payload;
            this.mState = decode("522d3d2b2d3d2b3e3832", 35);
            JSONObject optJSONObject = jsonObject.optJSONObject(SdkEntry.decode("532322322d2c", 60));
            // Only a reply with a data object resets ClassInvoker and stores values: one string in
            // the DeviceIdentity cache, another in PrefsStore, and the whole object through
            // ConfigManager. The interval defaults to 0 when the nested object or field is
            // missing.
            if (optJSONObject != null) {
                syncState.reset();
                final String optString = optJSONObject.optString(SdkEntry.decode("55160903062a20", 5));
                final String optString2 = optJSONObject.optString(SdkEntry.decode("43606b77", 114));
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(SdkEntry.decode("42", 81));
                if (optJSONObject2 != null) {
                    interval = optJSONObject2.optInt(SdkEntry.decode("47757065696f", 122), 0);
                }
                DeviceIdentity.setCache(optString);
                PrefsStore.put(CoreUtils.getContext(), SdkEntry.decode("552b7274212a36", 51), optString2);
                manager.saveConfig(CoreUtils.getContext(), optJSONObject);
                // The persisted cache and the sampling record share one timestamp, so both
                // describe the same save; both are skipped when caching is disabled.
                if (!FeatureFlags.disableCache) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    DeviceIdentity.saveCache(CoreUtils.getContext(), optString, currentTimeMillis);
                    SampleGate.record(CoreUtils.getContext(), FeatureFlags.partnerCode, currentTimeMillis, interval);
                }
            }
            // These run on every success reply, even one without a data object.
            CachedValueStore.getInstance().startPrefetch(CoreUtils.getContext());
            ConfigManager.markUpdated(CoreUtils.getContext());
        } else {
            String stateText;
            int stateKey;
            // Two codes share the FAILED path below; only the encoded state text and key differ,
            // and they are decoded once when they are assigned.
            if (SdkEntry.decode("124e4a", 69).equals(code)) {
                stateText = "47303f323e36";
                stateKey = 63;
            } else {
                // Blocked code: the step becomes BLOCKED and a rejection is recorded. The method
                // returns here, so handleReply's isBlocked check stops any retry.
                if (SdkEntry.decode("123f34", 52).equals(code)) {
                    this.mState = decode("471d121f131b", 18);
                    manager.setStep(ConfigManager.Step.BLOCKED);
                    syncState.setState(ClassInvoker.LOAD_DATA_STATE_PREPARE_LOAD);
                    ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.BLOCKED, message);
                    ConfigManager.markRejected(CoreUtils.getContext());
                    ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TRACE);
                    return;
                }
                // Any code other than the success code and the three handled codes is reported
                // together with the full reply.
                if (!SdkEntry.decode("12616b", 106).equals(code)) {
                    this.mState = decode("47717e737f77", 126);
                    syncState.setState(ClassInvoker.LOAD_DATA_STATE_PREPARE_LOAD);
                    ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.UNEXPECTED_RESPONSE, reply);
                    ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TRACE);
                    return;
                }
                stateText = "4709060b070f";
                stateKey = 6;
            }
            this.mState = decode(stateText, stateKey);
            manager.setStep(ConfigManager.Step.FAILED);
            syncState.setState(ClassInvoker.LOAD_DATA_STATE_PREPARE_LOAD);
            ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.REQUEST_FAILED, message);
        }
        ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TRACE);
    }

    /**
     * Offline, the request is skipped: PREPARE_LOAD is set and, only the first time, the network
     * receiver is registered so mReloadHandler can react later. Online, loadConfig runs; a
     * matching failure state or any exception schedules one delayed retry, unless the collector is
     * missing or the manager reports blocked.
     */
    public static void handleReply(SdkEntry self, byte[] data) {
        if (!NetworkType.isNetworkAvailable(CoreUtils.getContext())) {
            if (!sProbeStarted) {
                sProbeStarted = true;
                NetworkStateReceiver.register(CoreUtils.getContext());
                NetworkStateReceiver.addListener(self.mReloadHandler);
            }
            ClassInvoker.getInstance().setState(ClassInvoker.LOAD_DATA_STATE_PREPARE_LOAD);
            return;
        }

        final ConfigManager manager = ConfigManager.getInstance();
        try {
            self.loadConfig(data);
            if (decode("477e717c7078", 113).equals(self.mState) && !sFromCache
                    && self.mStepHolder != null && !manager.isBlocked()) {
                // The retry captures the collector's payload as it is now, not when the retry
                // runs.
                self.scheduleRetry(self.mStepHolder.getPayload(), 3000);
            }
        } catch (Throwable t) {
            self.mState = decode("47717e737f77", 126);
            if (self.mStepHolder != null && !manager.isBlocked()) {
                self.scheduleRetry(self.mStepHolder.getPayload(), 3000);
            }
        }
    }

    /**
     * Returns the value so callers can use the assignment inside an expression.
     */
    public static boolean setInitDone(SdkEntry self, boolean done) {
        self.mInitDone = done;
        return done;
    }

    /**
     * Whole days since mLastTime come from integer division; 90,000,000 ms elapsed gives 1 and
     * goes ahead, while 80,000,000 ms gives 0 and returns false. It returns true only when it has
     * taken over the callback through runAsync, which tells startFlow to stop.
     */
    private boolean tryRefresh(Context context, FMCallback callback) {
        if (((int) ((System.currentTimeMillis() - this.mLastTime) / 86400000)) <= 0) {
            return false;
        }
        if (context == null) {
            return false;
        }
        final ClassInvoker syncState = ClassInvoker.getInstance();
        // Re-runs init with the stored option; if mInitDone is set, this only re-applies options.
        // The wait that follows is tripled when a callback is present.
        init(this.mOption);
        awaitReady(callback != null);
        if (this.mStepHolder == null) {
            return false;
        }
        syncState.setState(ClassInvoker.LOAD_DATA_STATE_READY_FOR_LOAD);
        ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TRACE, SdkEntry.decode("713b0410161c105c5d18101401", 17));
        if (callback != null) {
            runAsync(syncState.getData(), new ContextJob(context, callback));
            return true;
        }
        postPayload(syncState.getData());
        return false;
    }

    /**
     * Asynchronous counterpart of resolveState; every outcome ends in the callback. Depending on
     * the case, the callback is called directly, passed on to tryRefresh, ContextJob or
     * initWithCallback, or queued for the next broadcast. Exceptions become an error JSON string
     * that is delivered normally.
     */
    public static void startFlow(SdkEntry self, final Context context, FMCallback callback) {
        String cachedToken;
        ShellCommonUtil.HelperFlags flag;
        ShellCommonUtil.ShellVersion shellVersion = ShellCommonUtil.ShellVersion.CURRENT;
        if (!ParamsHolder.checkNotEmpty(context, ConfigStrings.content, shellVersion.getValue())) {
            flag = ShellCommonUtil.HelperFlags.SHELL_CHECK_FAILED;
            ShellCommonUtil.decode(flag, shellVersion.getValue());
            cachedToken = DeviceIdentity.buildPayload(self.mStepHolder.getLocalData());
        } else {
            ShellCommonUtil.CoreVersion coreVersion = ShellCommonUtil.CoreVersion.CURRENT;
            if (!ParamsHolder.checkNotEmpty(context, FeatureFlags.partnerCode, coreVersion.getValue())) {
                flag = ShellCommonUtil.HelperFlags.CORE_CHECK_FAILED;
                ShellCommonUtil.decode(flag, coreVersion.getValue());
                cachedToken = DeviceIdentity.buildPayload(self.mStepHolder.getLocalData());
            } else {
                try {
                    final ConfigManager manager = ConfigManager.getInstance();
                    final ConfigManager.Step step = manager.resolveStep(context, FeatureFlags.appName);
                    manager.setStep(step);
                    if (step.equals(ConfigManager.Step.NORMAL)) {
                        final ClassInvoker syncState = ClassInvoker.getInstance();
                        if (self.tryRefresh(context, callback)) {
                            return;
                        }
                        if (!FeatureFlags.offlineMode) {
                            if (syncState.tryAdvance(1, 2)) {
                                ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.TRACE, SdkEntry.decode("713d0216101a165a5b1e161207", 23));
                                // ContextJob carries the callback so that LoadTask can answer it
                                // after the loading step.
                                self.runAsync(syncState.getData(), self.new ContextJob(context, callback));
                            } else if (syncState.isIdle()) {
                                self.initWithCallback(context, callback);
                            } else {
                                // Load work is already under way, so the callback waits for the
                                // next broadcastEvent, for example from getToken or fallbackInit.
                                addListener(callback);
                            }
                        } else {
                            ShellCommonUtil.decode(ShellCommonUtil.HelperFlags.DISABLED, SdkEntry.decode("603b0d000e1c4552171e140d0b1017", 30));
                            deliver(DeviceIdentity.buildPayload(self.mStepHolder.getLocalData()), callback);
                        }
                    } else {
                        manager.reset(context);
                        deliver(DeviceIdentity.buildPayload(self.mStepHolder.getLocalData()), callback);
                    }
                    TraceLog.trace(SdkEntry.decode("663f0c495f13101f152920100a454e1b0b1d1b0b1d", 21));
                    return;
                } catch (Throwable t) {
                    cachedToken = ShellCommonUtil.buildErrorJson(t).toString();
                }
            }
        }
        deliver(cachedToken, callback);
    }

    /**
     * The collector gets the main latch and a new three-count latch; this thread waits up to 10 s
     * for the three counts. stop runs whether or not they all arrived, and a null payload throws,
     * sending setupRuntime into its failure path.
     */
    private byte[] fetchConfig() throws Exception {
        final CountDownLatch waitLatch = new CountDownLatch(3);
        this.mStepHolder.start(this.mOption, this.mMainLatch, waitLatch);
        try {
            waitLatch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (Throwable th) {
        }

        this.mStepHolder.stop();

        byte[] payload = this.mStepHolder.getPayload();
        if (payload == null) {
            throw new Exception(decode("4522323266622c2a362c2e233a21266961202f222e2663262727", 47));
        }
        return payload;
    }

    /**
     * Uses CoreUtils.execute, unlike getTokenAsync, which uses executeCached.
     */
    private void runAsync(byte[] token, final Job runnable) {
        CoreUtils.execute(new LoadTask(this, token, runnable));
    }

    private void scheduleRetry(final byte[] payload, long delay) {
        // 每次重试新建一个线程，重试执行后退出
        final HandlerThread handlerThread = new HandlerThread(decode("555b414943515b", 72));
        handlerThread.start();
        // The task is built now, so it keeps the payload passed to this call.
        final ApplyTask applyTask = new ApplyTask(this, payload);
        // The runnable fires 3000 ms after posting and quits its own looper after one run, which
        // ends the thread.
        new Handler(handlerThread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                applyTask.run();
                handlerThread.quit();
            }
        }, 3000);
    }

    /**
     * Returns at once; ConfigWriteTask gets the payload on the executor.
     */
    private void postPayload(final byte[] payload) {
        CoreUtils.execute(new ConfigWriteTask(this, payload));
    }

    /**
     * A failure to submit the task is swallowed, so callers never see it.
     */
    public static void dispatchPayload(SdkEntry self, byte[] payload) {
        try {
            CoreUtils.execute(new PayloadSender(self, payload));
        } catch (Throwable th) {
        }
    }

    /**
     * Without a registered reporter, nothing is reported. Empty text reports a fixed decoded
     * message. Otherwise the first map entry whose key is a prefix of the text wins, so with
     * overlapping prefixes the map's iteration order decides; no match reports an empty string.
     */
    public static void reportMessage(SdkEntry self, String text) {
        final EventReporter reporter = (EventReporter) HandlerRegistry.lookup(SdkEntry.decode("425d100a4b515953414b101f5f5a464d565d1a1c47425b45073c67425b45", 88));
        if (reporter == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            reporter.report(SdkEntry.decode("493b2723246e32276a30352c32707d3c262e24363c67672c36", 47));
            return;
        }
        String message = "";
        Iterator it = self.mStatusMessages.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            if (text.startsWith((String) next.getKey())) {
                message = (String) next.getValue();
                reporter.report(message);
                return;
            }
        }
        reporter.report(message);
    }

    public static void reportVersion(SdkEntry self, Context context) {
        String versionStr = null;
        final EventReporter reporter = (EventReporter) HandlerRegistry.lookup(SdkEntry.decode("424b061c5d474f45575d0609494c505b404b0c0a51544d53112a71544d53", 78));
        if (reporter == null) {
            return;
        }
        // The PackageInfo lookup goes through SettingsProbe; when it yields null, the report is
        // still sent with a null version.
        final PackageInfo packageInfo = (PackageInfo) SettingsProbe.invokeE(SettingsProbe.GROUP_E[0], new PackageInfoProvider(self, context));
        if (packageInfo != null) {
            versionStr = packageInfo.versionName;
        }
        reporter.report(context, 1, SdkEntry.decode("1562656567", 112), versionStr);
    }

    /**
     * Follow-up work passed to runAsync together with the payload.
     */
    public interface Job {
        void run();
    }

    /**
     * If ClassInvoker is idle, the callback is queued and the cached token, or else the local
     * token, is broadcast to every listener. Otherwise the load state is set to PREPARE_LOAD and
     * the request goes through initWithCallback.
     */
    public final class ContextJob implements Job {
        private final Context context;
        private final FMCallback callback;
        /**
         * Same object as SdkEntry.this; private state is read through the static accessors.
         */
        private SdkEntry outer;

        public ContextJob(Context context, FMCallback callback) {
            this.outer = SdkEntry.this;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public final void run() {
            final ClassInvoker syncState = ClassInvoker.getInstance();
            if (syncState.isIdle()) {
                if (DeviceIdentity.isCacheValid()) {
                    final String cachedId = DeviceIdentity.findUniqueValue(DeviceIdentity.getCachedValue(), 0);
                    SdkEntry.addListener(this.callback);
                    SdkEntry.broadcastEvent(cachedId);
                } else {
                    final String localId = DeviceIdentity.buildPayload(SdkEntry.getStepHolder(outer).getLocalData());
                    SdkEntry.addListener(this.callback);
                    SdkEntry.broadcastEvent(localId);
                }
            } else {
                syncState.setState(ClassInvoker.LOAD_DATA_STATE_PREPARE_LOAD);
                SdkEntry.initAsync(outer, this.context, this.callback);
            }
        }
    }
}
