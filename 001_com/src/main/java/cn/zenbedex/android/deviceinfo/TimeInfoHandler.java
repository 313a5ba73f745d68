/*
 * Create stores a timestamp in a static field and returns one shared instance, so compute passes
 * whichever timestamp the latest create set to DeviceInfoCollector.getTimeInfo.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class TimeInfoHandler implements ResultTask {

    /**
     * Stays 0 until create is first called.
     */
    private static long value = 0;

    public TimeInfoHandler() {
        // Nothing to do.
    }

    private static TimeInfoHandler INSTANCE = new TimeInfoHandler();

    public static TimeInfoHandler create(long timestamp) {
        TimeInfoHandler.value = timestamp;
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getTimeInfo(value);
    }
}
