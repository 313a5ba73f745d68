package cn.zenbedex.android.deviceinfo;

/**
 * A single shared instance. Each call collects basic info anew.
 */
final class BasicInfoTask implements TaskRunner.ResultTask {

    private static BasicInfoTask INSTANCE = new BasicInfoTask();

    public BasicInfoTask() {

    }

    public static BasicInfoTask getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return DeviceInfoCollector.collectBasicInfo();
    }

}
