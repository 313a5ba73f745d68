/*
 * Wraps a Context as a ResultTask whose compute call passes it to
 * DeviceInfoCollector.collectServices and returns that result unchanged.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ContextServiceProbe implements ResultTask {
    private Context context;

    // 构造函数
    private ContextServiceProbe(Context context) {
        this.context = context;
    }

    // 创建方法
    public static ContextServiceProbe create(Context context) {
        return new ContextServiceProbe(context);
    }

	@Override
	public final Object compute() throws Throwable {
		return DeviceInfoCollector.collectServices(this.context);
	}
}
