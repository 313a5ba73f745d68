package cn.zenbedex.android.deviceinfo;

/**
 * Needs no context. A shared instance is created eagerly, and collector exceptions reach the
 * caller.
 */
final class SystemInfoProbe implements ProbeContract.ResultTask {
    private static SystemInfoProbe instance = new SystemInfoProbe();

    public SystemInfoProbe() {
    }

    public static SystemInfoProbe getInstance() {
        return instance;
    }

    @Override
    public final Object execute() throws Throwable {
        return DeviceInfoCollector.collectSystemInfo();
    }
}
