/*
 * Input-free task whose compute returns DeviceInfoCollector.getNetworkInfo, so the single instance
 * from getInstance can be reused.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class NetworkInfoProvider implements ResultTask {

    public NetworkInfoProvider() {
        // Nothing to do.
    }

    /**
     * Built eagerly when the class loads and holds no state.
     */
    private static NetworkInfoProvider INSTANCE = new NetworkInfoProvider();

    public static NetworkInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getNetworkInfo();
    }
}
