package cn.zenbedex.android.deviceinfo;

import android.content.Context;

/**
 * Holds the context and defers collecting the name until execute is called.
 */
final class ContextNameProbe implements ProbeContract.ResultTask {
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
	public final Object execute() {
		return DeviceInfoCollector.collectName(this.context);
	}
}
