package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Executes the singleton probe delegate.
 */
final class SingletonProbeTask
		implements ResultTask
{
	/**
	 * Built once at class load; create always returns this same instance, while the public
	 * constructor still allows others.
	 */
	private static SingletonProbeTask instance = new SingletonProbeTask();

	/**
	 * Creates a probe task.
	 */
	public SingletonProbeTask() {}

	/**
	 * Returns the shared probe task.
	 * @return probe task instance
	 */
	public static SingletonProbeTask create() { return instance; }

	/**
	 * Runs the singleton probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		return DeviceInfoCollector.collectSingletonInfo();
	}
}
