/*
 * Wraps a Context as a ResultTask whose compute call passes it to DeviceInfoCollector.collectName
 * and returns that result unchanged.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ContextNameProbe implements ResultTask {
	private final Context context;

	// 构造函数
	private ContextNameProbe(final Context context) {
		this.context = context;
	}

	// 创建方法
	public static ContextNameProbe create(final Context context) {
		return new ContextNameProbe(context);
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collectName(this.context);
	}
}
