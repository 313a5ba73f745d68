/*
 * Exposes network collection as a ResultTask. getInstance returns one static instance whose
 * compute calls DeviceInfoCollector.collectNetwork.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class NetworkInfoTask implements ResultTask {

    private static NetworkInfoTask INSTANCE = new NetworkInfoTask();

    public NetworkInfoTask() {

    }

    public static ResultTask getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.collectNetwork();
    }

}
