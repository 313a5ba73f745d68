package cn.zenbedex.android.deviceinfo;

final class DeviceInfoHandler implements ProbeContract.ResultTask {

    public DeviceInfoHandler() {
        // Nothing to do.
    }

    private static DeviceInfoHandler INSTANCE = new DeviceInfoHandler();

    /**
     * The shared instance is returned; it holds no state, so callers can share it.
     */
    public static DeviceInfoHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object getResult() {
        return DeviceInfoCollector.getDeviceInfo();
    }
}
