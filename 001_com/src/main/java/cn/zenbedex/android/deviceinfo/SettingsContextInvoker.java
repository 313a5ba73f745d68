/*
 * Holds a Context and defers settings data collection until compute, which returns the result of
 * DeviceInfoCollector.getSettingsInfo.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * 配置信息信息提取任务
 * 
 */
final class SettingsContextInvoker implements ResultTask {

    private final Context context;

    private SettingsContextInvoker(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so this factory is how instances are built.
     */
    public static SettingsContextInvoker create(Context context) {
        return new SettingsContextInvoker(context);
    }

    @Override
    public final Object compute() {
        return DeviceInfoCollector.getSettingsInfo(context);
    }
}
