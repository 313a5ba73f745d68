package cn.zenbedex.android.deviceinfo;

import android.content.Context;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Task that defers files-directory collection for the given context until the executor calls
 * execute.
 */
final class FileDirValueProvider implements ResultTask {

	private Context context;

	private FileDirValueProvider(Context context) {
		this.context = context;
	}

	public static FileDirValueProvider create(Context context) {
		return new FileDirValueProvider(context);
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collectFileDir(context);
	}
}
