/*
 * Wraps a Context as a ResultTask whose compute call passes it to DeviceInfoCollector.collectFlags
 * and returns that result unchanged.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ContextFlagProbe implements ResultTask {
	private final Context context;

	// 构造函数
	private ContextFlagProbe(final Context context) {
		this.context = context;
	}

	// 创建方法
	public static ContextFlagProbe create(final Context context) {
		return new ContextFlagProbe(context);
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collectFlags(this.context);
	}
}
