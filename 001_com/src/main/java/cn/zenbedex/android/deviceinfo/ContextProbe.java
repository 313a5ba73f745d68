/*
 * Wraps a Context as a ResultTask whose compute call passes it to
 * DeviceInfoCollector.collectContext and returns that result unchanged.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ContextProbe implements ResultTask {
    private Context context;
    // 构造函数
    private ContextProbe(final Context context) {
        this.context = context;
    }

    // 创建方法
    public static ContextProbe create(final Context context) {
        return new ContextProbe(context);
    }

    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.collectContext(this.context);
    }
}
