/*
 * Holds a Context until compute runs, then returns what DeviceInfoCollector.getFallbackInfo yields
 * for it.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Fallback数据提取任务
 * 
 */
class FallbackContextInvoker implements ResultTask {

	private final Context context;

	private FallbackContextInvoker(Context context) {
		this.context = context;
	}

	/**
	 * The constructor is private, so this factory is how instances are built.
	 */
	public static FallbackContextInvoker create(Context context) {
		return new FallbackContextInvoker(context);
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.getFallbackInfo(context);
	}
}
