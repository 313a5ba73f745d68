package cn.zenbedex.android.deviceinfo;

/**
 * Needs no context. A shared instance is created eagerly, but the public constructor allows others
 * too.
 */
final class DeviceInfoProbe implements ProbeContract.ResultTask {
    private static DeviceInfoProbe instance = new DeviceInfoProbe();
    public DeviceInfoProbe() {
    }

    public static DeviceInfoProbe getInstance() {
        return instance;
    }

    @Override
    public final Object execute() throws Throwable {
        return DeviceInfoCollector.collectDeviceInfo();
    }

}
