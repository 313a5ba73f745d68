package cn.zenbedex.android.deviceinfo;

final class NetworkInfoProvider implements ProbeContract.ResultTask {

    public NetworkInfoProvider() {
        // Nothing to do.
    }

    private static NetworkInfoProvider INSTANCE = new NetworkInfoProvider();

    /**
     * A single shared instance serves every caller, since the handler keeps no state.
     */
    public static NetworkInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object getResult() {
        return DeviceInfoCollector.getNetworkInfo();
    }
}
