package com.torlebex.qmutil.devices;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rates the phone's power from its own hardware (no server): a score from 0 to 100.
 */
public class PerformanceJudgeUtil {

    /**
     * 10 points per GB of memory (up to 60) plus 5 per processor core (up to 40).
     */
    public static int getDeviceScoreLocal(Context context) {
        long totalMem = 0;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        int memoryScore = (int) Math.min(60, totalMem / (1024L * 1024L * 1024L) * 10);
        int cpuScore = Math.min(40, Runtime.getRuntime().availableProcessors() * 5);
        return memoryScore + cpuScore;
    }
}
