/*
 * Decides from remote config whether error reporting is on. start stores the debug flag and
 * submits a ConfigObserveTask to an executor. That task registers a ConfigChangeListener, which
 * sends each non-null entity through onConfigChanged to updateEnabled. updateEnabled computes the
 * sample ratio for the user and version, then sets the shared enabled flag, drawing a random
 * number when the ratio is strictly between 0 and 1.
 */
package com.torlebex.qmsdk.error;

import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.ThreadExecutor;

public class ErrorReportManager {
    /**
     * Volatile because it is written from the config callback and may be read on other threads.
     */
    public static volatile boolean enabled;
    public static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void updateEnabled(ErrorReportEntity entity, String userId, String appVersion) {
        float config = computeSampleRatio(entity, userId, appVersion);
        float value = 0f;
        // Ratios at or below 0 and at or above 1 skip the random draw, so the logged value stays
        // 0. For example, with config 0.3, a draw of 0.25 enables reporting and a draw of 0.5
        // disables it. Each config update draws again, so the flag can change between updates even
        // when the ratio is the same.
        if (config <= 0) {
            enabled = false;
        } else if (config >= 1) {
            enabled = true;
        } else {
            value = new Random().nextFloat();
            enabled = value <= config;
        }
        if (debug) {
            Log.d("QMErrorReport", "config:" + config + "  value:" + value + "  enable:" + enabled);
        }
    }

    // 白名单用户全量上报，否则优先使用匹配版本的采样率，最后使用默认采样率
    public static float computeSampleRatio(ErrorReportEntity entity, String userId, String appVersion) {
        List<String> user_white_list = entity.user_white_list;
        List<ErrorReportEntity.VersionRatio> version_ratio = entity.version_ratio;
        float sample_ratio = entity.sample_ratio;
        if (!user_white_list.isEmpty() && !TextUtils.isEmpty(userId)) {
            for (String whiteUser : user_white_list) {
                if (userId.equals(whiteUser)) {
                    return 1;
                }
            }
        }
        if (!version_ratio.isEmpty() && !TextUtils.isEmpty(appVersion)) {
            for (ErrorReportEntity.VersionRatio versionRatio : version_ratio) {
                if (appVersion.equals(versionRatio.version)) {
                    return versionRatio.sample_ratio;
                }
            }
        }
        return sample_ratio;
    }

    public static void onConfigChanged(ErrorReportEntity entity, String userId, String appVersion) {
        updateEnabled(entity, userId, appVersion);
    }

    public static void start(boolean isDebug, String userId, String appVersion) {
        debug = isDebug;
        // Registration happens on the executor's thread, so start returns before any config has
        // been observed.
        ThreadExecutor.getExecutor().execute(new ConfigObserveTask(userId, appVersion));
    }

    public static boolean handleThrowable(Throwable throwable, String extra) {
        // Attributes the throwable to the calling thread. Both public entry points pass isCrash as
        // false.
        return handleUncaughtInternal(Thread.currentThread(), throwable, extra, false);
    }

    public static boolean handleUncaught(Thread t, Throwable e, String extra) {
        return handleUncaughtInternal(t, e, extra, false);
    }

    public static boolean handleUncaughtInternal(Thread thread, Throwable throwable, String extra,
                                                 boolean isCrash) {
        return false;
    }
}
