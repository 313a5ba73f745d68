/*
 * ResultTask bound to one Context and made only through create. Its compute passes that context to
 * DeviceInfoCollector.getContextInfo and returns the result unchanged.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ContextInfoProvider implements ResultTask {

    private final Context context;

    private ContextInfoProvider(Context context) {
        this.context = context;
    }

    public static ContextInfoProvider create(Context context) {
        return new ContextInfoProvider(context);
    }

    @Override
    public Object compute() {
        return DeviceInfoCollector.getContextInfo(context);
    }
}
