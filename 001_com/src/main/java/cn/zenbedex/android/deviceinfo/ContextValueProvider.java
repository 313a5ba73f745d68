package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Task that defers device info collection for the given context until the executor calls execute.
 */
final class ContextValueProvider implements ResultTask {

	private final Context context;

	private ContextValueProvider(Context context) {
		this.context = context;
	}

	public static ContextValueProvider create(Context context) {
		return new ContextValueProvider(context);
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collect(context);
	}
}
