package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Holds no state, so every instance from create behaves the same.
 */
final class RuntimeProbe implements ResultTask {

    private RuntimeProbe() {
    }

    public static RuntimeProbe create() {
        return new RuntimeProbe();
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.collectRuntime();
    }
}
