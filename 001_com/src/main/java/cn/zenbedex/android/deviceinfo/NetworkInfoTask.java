package cn.zenbedex.android.deviceinfo;

final class NetworkInfoTask implements TaskRunner.ResultTask {

    private static NetworkInfoTask INSTANCE = new NetworkInfoTask();

    public NetworkInfoTask() {

    }

    /**
     * Always returns the same shared instance. Each call collects network info anew.
     */
    public static TaskRunner.ResultTask getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return DeviceInfoCollector.collectNetwork();
    }

}
