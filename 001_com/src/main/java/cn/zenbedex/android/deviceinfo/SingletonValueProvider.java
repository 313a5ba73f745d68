package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Shared task for collection that needs no context; getInstance always returns the same object.
 */
final class SingletonValueProvider implements ResultTask {

	private static SingletonValueProvider INSTANCE = new SingletonValueProvider();

	public SingletonValueProvider() {
	}

	public static SingletonValueProvider getInstance() {
		return INSTANCE;
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collectWithoutContext();
	}
}
