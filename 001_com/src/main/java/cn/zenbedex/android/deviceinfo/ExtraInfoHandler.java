/*
 * Input-free task whose compute returns DeviceInfoCollector.getExtraInfo, so the single instance
 * from getInstance can be reused.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class ExtraInfoHandler implements ResultTask {

    public ExtraInfoHandler() {
        // Nothing to do.
    }

    /**
     * Built eagerly when the class loads and holds no state.
     */
    private static ExtraInfoHandler INSTANCE = new ExtraInfoHandler();

    public static ExtraInfoHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getExtraInfo();
    }
}
