package cn.zenbedex.android.deviceinfo;

final class CallableHolder implements ProbeContract.ResultTask {

    private static CallableHolder instance = new CallableHolder();

    public CallableHolder() {
    }

    public static CallableHolder getInstance() {
        return instance;
    }

    /**
     * Declares Throwable, so whatever getDeviceState throws propagates to the caller.
     */
    @Override
    public Object getResult() throws Throwable{
        return DeviceInfoCollector.getDeviceState();
    }
}
