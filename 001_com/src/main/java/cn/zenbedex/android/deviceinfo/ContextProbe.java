package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * Holds the context and runs the context collection only when execute is called.
 */
final class ContextProbe implements ProbeContract.ResultTask {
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
    public final Object execute() throws Throwable {
        return DeviceInfoCollector.collectContext(this.context);
    }
}
