/*
 * Stateless ResultTask made only through create. Its compute returns
 * DeviceInfoCollector.getSimpleInfo's result, passing no arguments.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class SimpleProvider implements ResultTask {

    private SimpleProvider() {
    }

    public static SimpleProvider create() {
        return new SimpleProvider();
    }

    @Override
    public Object compute() {
        return DeviceInfoCollector.getSimpleInfo();
    }
}
