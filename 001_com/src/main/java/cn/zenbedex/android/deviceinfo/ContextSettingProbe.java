/*
 * Wraps a Context as a ResultTask whose compute call passes it to
 * DeviceInfoCollector.collectSettings and returns that result unchanged.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

final class ContextSettingProbe implements ResultTask {
	private final Context context;

	// 构造函数
	private ContextSettingProbe(final Context context) {
		this.context = context;
	}

	// 创建方法
	public static ContextSettingProbe create(final Context context) {
		return new ContextSettingProbe(context);
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collectSettings(this.context);
	}
}
