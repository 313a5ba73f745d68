package com.dalsavel.mobad.util;

/**
 * 调试日志：仅在打开调试日志时输出
 */
public class AdLogInfoManager {
    private AdLogInfoManager() {
    }

    public static void logDebug(String adUnitId, String tag, String message) {
        if (KMAdLogCat.isDebug) {
            KMAdLogCat.d(tag, "[" + adUnitId + "] " + message);
        }
    }
}
