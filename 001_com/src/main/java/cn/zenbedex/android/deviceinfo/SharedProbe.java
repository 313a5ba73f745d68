package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class SharedProbe implements ResultTask {

    /**
     * Created once at class load, but the public constructor still allows other instances.
     */
    private static SharedProbe instance = new SharedProbe();

    public SharedProbe() {
    }

    public static SharedProbe getInstance() {
        return instance;
    }

    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.collectShared();
    }
}
