/*
 * ResultTask holding one Context and built only via create. Its compute hands that context to
 * DeviceInfoCollector.getContextProperty and returns whatever that yields, without changing or
 * checking it.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ContextPropertyProvider implements ResultTask {

    private Context context;

    private ContextPropertyProvider(Context context) {
        this.context = context;
    }

    public static ContextPropertyProvider create(Context context) {
        return new ContextPropertyProvider(context);
    }

    @Override
    public Object compute() {
        return DeviceInfoCollector.getContextProperty(context);
    }
}
