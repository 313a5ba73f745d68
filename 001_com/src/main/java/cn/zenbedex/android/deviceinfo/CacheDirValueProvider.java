package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Task that defers cache-directory collection for the given context until the executor calls
 * execute.
 */
final class CacheDirValueProvider implements ResultTask {

	private Context context;

	private CacheDirValueProvider(Context context) {
		this.context = context;
	}

	public static CacheDirValueProvider create(Context context) {
		return new CacheDirValueProvider(context);
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collectCacheDir(context);
	}
}
