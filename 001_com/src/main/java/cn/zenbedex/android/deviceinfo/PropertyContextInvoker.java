/*
 * Keeps a Context and, on compute, returns the property data that
 * DeviceInfoCollector.getPropertyInfo builds from it.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Property信息提取任务
 * 
 */
final class PropertyContextInvoker implements ResultTask {

    private Context context;

    private PropertyContextInvoker(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so this factory is how instances are obtained.
     */
    public static PropertyContextInvoker create(Context context) {
        return new PropertyContextInvoker(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getPropertyInfo(context);
    }
}
