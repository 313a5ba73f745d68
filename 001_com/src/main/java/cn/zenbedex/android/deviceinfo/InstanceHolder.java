package cn.zenbedex.android.deviceinfo;

final class InstanceHolder implements ProbeContract.ResultTask {

    /**
     * Created eagerly and shared, but the public constructor still allows separate instances.
     */
    private static InstanceHolder instance = new InstanceHolder();

    public InstanceHolder() {
    }

    public static InstanceHolder getInstance() {
        return instance;
    }

    @Override
    public Object getResult() {
        return DeviceInfoCollector.getDeviceInstance();
    }
}
