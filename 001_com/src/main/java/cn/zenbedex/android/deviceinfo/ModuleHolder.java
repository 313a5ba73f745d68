package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * A stateless shared task whose call() reads device info afresh on each invocation.
 */
final class ModuleHolder implements ResultTask {

    private static ModuleHolder INSTANCE = new ModuleHolder();

    public ModuleHolder() {

    }

    public static ModuleHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getDeviceInfo();
    }
}
