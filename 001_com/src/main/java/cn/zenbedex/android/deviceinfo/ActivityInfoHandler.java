/*
 * Defers activity-manager data collection: create stores a Context and an ActivityManager, and
 * compute later hands both to DeviceInfoCollector.getActivityInfo and returns its result.
 */
package cn.zenbedex.android.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 活动管理信息任务
 *
 */
final class ActivityInfoHandler implements ResultTask {

    private final Context context;
    private final ActivityManager manager;

    private ActivityInfoHandler(Context context, ActivityManager aManager) {
        this.context = context;
        this.manager = aManager;
    }

    public static ActivityInfoHandler create(Context context, ActivityManager aManager) {
        return new ActivityInfoHandler(context, aManager);
    }

    @Override
    public final Object compute() {
        // Nothing is cached, so each call collects afresh.
        return DeviceInfoCollector.getActivityInfo(context, manager);
    }
}
