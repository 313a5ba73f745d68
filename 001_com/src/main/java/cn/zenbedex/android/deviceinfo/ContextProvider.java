package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Holds a context so that the collection runs only when the executor invokes call(), not at
 * construction.
 */
final class ContextProvider implements ResultTask {

    private Context context;

    private ContextProvider(Context context) {
        this.context = context;
    }

    public static ContextProvider of(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public final Object compute() throws Throwable {
        return DeviceInfoCollector.collectWithContext(context);
    }
}
