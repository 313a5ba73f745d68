package com.dalsavel.video.videoplayer.utils;

import android.util.Log;

/**
 * 播放器调试日志，默认关闭
 */
public class Debuger {
    private static final String TAG = "VideoPlayer";
    private static boolean debugTag = false;

    private Debuger() {
    }

    public static void enable() {
        debugTag = true;
    }

    public static void disable() {
        debugTag = false;
    }

    public static void printfLog(String log) {
        if (debugTag && log != null) {
            Log.i(TAG, log);
        }
    }
}
