/*
 * Defers telephony data collection: create stores a Context and a TelephonyManager, and compute
 * later passes both to DeviceInfoCollector.getTelephonyInfo and returns its result.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 电话相关信息任务
 *
 */
final class TelephonyInfoHandler implements ResultTask {

    private final Context context;
    private final TelephonyManager manager;

    private TelephonyInfoHandler(Context context, TelephonyManager tManager) {
        this.context = context;
        this.manager = tManager;
    }

    public static TelephonyInfoHandler create(Context context, TelephonyManager tManager) {
        return new TelephonyInfoHandler(context, tManager);
    }

    @Override
    public final Object compute() {
        // No result is cached, so each call queries the collector again.
        return DeviceInfoCollector.getTelephonyInfo(context, manager);
    }
}
