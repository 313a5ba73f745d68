/*
 * Runs as a process-wide singleton that decides whether the mini-game center may open and drives
 * plugin initialization through MiniGameInitializer. It also persists two boolean flags, privacy
 * consent and plugin downloaded, in preferences. openGameCenter stores the caller's
 * GameCenterListener and starts MiniGameCenterActivity. When that screen is destroyed,
 * handlePlayDuration turns SDK-reported play time into one duration, delivers it to the listener
 * and clears it. init starts the plugin only in the ":minigame" process, found by matching the
 * current pid against the running processes.
 */
package com.torlebex.qmad.qmsdk.minigame;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.pangrowthsdk.minigame.callback.IGameHistoryCallback;
import com.bytedance.pangrowthsdk.minigame.init.MiniGameSDK;
import com.bytedance.pangrowthsdk.minigame.model.GameHistoryModel;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.devices.DevicesUtil;

import java.util.List;

import unnamed.AdConfig3;
import unnamed.AdErrorCodes;
import unnamed.AdError2;
import unnamed.AdInitListener;
import unnamed.GameCenterListener;
import unnamed.MiniGameInitializer;
import unnamed.MiniGameSupport;
import unnamed.MiniGameSwitch;
import unnamed.MiniGameTracker;
import unnamed.PreferenceUtil;

/**
 * 穿山甲游戏中心管理类
 *
 */
public class MiniGameManager {
    // 日志 TAG
    public static final String TAG = "MiniGameManager";
    // 隐私协议同意标识
    public static final String PRIVACY_AGREED_KEY = "mini_game_privacy_is_agree";
    // 游戏插件下载标识
    public static final String PLUGIN_DOWNLOAD_KEY = "mini_game_plugin_is_download";
    // 小游戏独立进程后缀
    public static final String PROCESS_SUFFIX = ":minigame";
    // 小游戏管理类实例
    public static volatile MiniGameManager instance;
    // 锁
    public static final Object LOCK = new Object();

    // 是否开启穿山甲游戏中心
    public boolean csjGameOpen = true;
    // 小游戏初始化器
    public final MiniGameInitializer miniGameInitializer;
    // 小游戏游戏中心监听
    public GameCenterListener gameCenterListener;

    /**
     * Uses double-checked locking on the volatile instance, so concurrent first callers construct
     * the manager only once.
     */
    public static MiniGameManager get() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MiniGameManager();
                }
            }
        }
        return instance;
    }

    public MiniGameManager() {
        // csjGameOpen stays true when no switch config exists. It is read once here, so later
        // config changes do not reach an existing instance.
        if (AdConfig3.getSwitchConfig() != null) {
            csjGameOpen = AdConfig3.getSwitchConfig().isCsjGameOpen();
        }

        miniGameInitializer = new MiniGameInitializer();
    }

    /**
     * 根据 pid 获取进程名
     */
    public final String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        // Returns null when the process list is null or empty, or when no entry has the given pid.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null || runningAppProcessInfoList.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return null;
    }

    /**
     * 入口初始化，仅在小游戏进程中初始化穿山甲 SDK
     */
    public void init(Application application, AdInitListener initListener) {
        // In any other process nothing happens and initListener is never called.
        if (isMiniGameProcess(application)) {
            // 初始化穿山甲 SDK（异步）
            initPlugin(application, initListener);
        }
    }

    /**
     * 判断是否是小游戏相关进程
     */
    public final boolean isMiniGameProcess(Context context) {
        String processName = getProcessName(context, android.os.Process.myPid());
        // The check is a prefix match, so both "<package>:minigame" and longer names such as
        // "<package>:minigame2" count. An unknown process name counts as false.
        return !TextUtils.isEmpty(processName) && processName.startsWith(context.getPackageName() + PROCESS_SUFFIX);
    }

    /**
     * 打开游戏中心 Activity
     *
     * @param from     来源定位（非必传）
     * @param gameId   跳转指定的游戏 ID（非必传，传空则不跳转）
     * @param listener 游戏中心监听
     */
    public void openGameCenter(Context context, String from, String gameId, GameCenterListener listener) {
        if (KMAdLogCat.isLogDebug()) {
            KMAdLogCat.d(TAG, "Launch game center");
        }
        // 仅支持 Android M 及以上的非 x86 设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DevicesUtil.isX86Device()) {
            if (csjGameOpen && MiniGameSupport.isSupported()) {
                // The listener is kept only on the launch path and replaces any earlier one. Error
                // paths call it directly instead.
                gameCenterListener = listener;

                MiniGameCenterActivity.launch(context, from, gameId);
            } else {
                if (listener != null) {
                    // 游戏中心未开启或不支持
                    listener.onLaunchError(-2);
                }
            }
        } else {
            if (listener != null) {
                // 不支持的系统版本或设备
                listener.onLaunchError(-1);
            }
        }
    }

    /**
     * 查询游戏总时长（秒），未开启或查询失败时返回 0
     */
    public void queryPlayDuration(final DurationCallback callback) {
        // With the switch off, the callback gets 0 synchronously and the SDK is not queried.
        if (!MiniGameSwitch.isEnabled()) {
            if (callback != null) {
                callback.onComplete(0);
            }

            return;
        }

        MiniGameSDK.queryGameHistory(new IGameHistoryCallback() {
            @Override
            public void onSuccess(@NonNull GameHistoryModel gameHistoryModel) {
                if (KMAdLogCat.isLogDebug()) {
                    KMAdLogCat.d(TAG, "Query play duration success: " + gameHistoryModel);
                }
                if (callback != null) {
                    callback.onComplete(gameHistoryModel.getTotalDurationInSeconds());
                }
            }

            @Override
            public void onFail(@NonNull String errCode, @NonNull String errMsg) {
                if (KMAdLogCat.isLogDebug()) {
                    KMAdLogCat.d(TAG, "Query play duration fail: " + errMsg);
                }
                if (callback != null) {
                    // The SDK error code is dropped; callers only see 0, the same value as a
                    // disabled switch.
                    callback.onComplete(0);
                }
            }
        });
    }

    /**
     * 根据设置的目标时长来处理需要回传的时长
     * <pre>
     *     真实时长<目标时长，返回目标时长；真实时长≥目标时长，返回时长差，且不小于 0。
     * </pre>
     *
     * @param targetDuration 目标时长（秒）
     */
    public void handlePlayDuration(final int targetDuration) {
        queryPlayDuration(new DurationCallback() {
            @Override
            public void onComplete(int totalDurationInSeconds) {
                // 记录播放时长（秒）
                MiniGameTracker.recordPlayDuration(Math.max(totalDurationInSeconds, targetDuration));
                int duration = targetDuration;
                if (totalDurationInSeconds >= targetDuration) {
                    duration = Math.max(0, totalDurationInSeconds - duration);
                }
                // The listener is cleared after one report, so a second destroy reports nothing
                // until openGameCenter sets a new listener.
                if (gameCenterListener != null) {
                    gameCenterListener.onPlayDuration(duration);
                    gameCenterListener = null;
                }
            }
        });
    }

    /**
     * 初始化小游戏穿山甲插件
     */
    public void initPlugin(Application application, final AdInitListener listener) {
        // Wraps the initializer's callback so callers see one outcome. On failure the SDK error is
        // only logged, and callers always get the fixed error built from code 100001.
        miniGameInitializer.init(application, new AdInitListener() {
            @Override
            public void success() {
                if (KMAdLogCat.isLogDebug()) {
                    KMAdLogCat.d(TAG, "Init MiniGame success");
                }
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void onFail(AdError2 error) {
                if (KMAdLogCat.isLogDebug()) {
                    KMAdLogCat.d(TAG, "Init MiniGame fail: " + error);
                }
                if (listener != null) {
                    listener.onFail(AdErrorCodes.buildError(100001));
                }
            }
        });
    }

    /**
     * 用户是否同意过游戏隐私
     *
     * @return false/true
     */
    public boolean isPrivacyAgreed() {
        // The value is false until setPrivacyAgreed has stored true; nothing here ever resets it.
        return PreferenceUtil.getPreferences().getBoolean(PRIVACY_AGREED_KEY, false);
    }

    /**
     * 记录用户已同意游戏隐私协议
     */
    public void setPrivacyAgreed() {
        PreferenceUtil.getPreferences().putBoolean(PRIVACY_AGREED_KEY, true);
    }

    /**
     * 用户是否下载过游戏插件
     *
     * @return false/true
     */
    public boolean isPluginDownloaded() {
        // The value is false until setPluginDownloaded stores true, which only happens after a
        // successful init in MiniGameCenterActivity.
        return PreferenceUtil.getPreferences().getBoolean(PLUGIN_DOWNLOAD_KEY, false);
    }

    /**
     * 记录用户已下载过游戏插件
     */
    public void setPluginDownloaded() {
        PreferenceUtil.getPreferences().putBoolean(PLUGIN_DOWNLOAD_KEY, true);
    }

    /**
     * 游戏总时长回调
     */
    public interface DurationCallback {
        /**
         * 返回时长（秒）
         */
        void onComplete(int totalDurationInSeconds);
    }
}
