package cn.zenbedex.android.deviceinfo;

final class SimpleProvider implements ProbeContract.ResultTask {

    private SimpleProvider() {
    }

    /**
     * Returns a new instance on every call, unlike the shared holders.
     */
    public static SimpleProvider create() {
        return new SimpleProvider();
    }

    @Override
    public Object getResult() {
        return DeviceInfoCollector.getSimpleInfo();
    }
}
