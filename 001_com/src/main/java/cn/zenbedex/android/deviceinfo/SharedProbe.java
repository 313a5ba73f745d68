package cn.zenbedex.android.deviceinfo;

final class SharedProbe implements ProbeContract.ResultTask {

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
    public final Object execute() throws Throwable {
        return DeviceCollectors.collectShared();
    }
}
