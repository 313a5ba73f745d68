package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Executes a static no-arg probe delegate and returns its result directly.
 */
final class NoArgProbeTask
		implements ResultTask
{
	/**
	 * Creates a new probe task with no captured state.
	 */
	private NoArgProbeTask() {}

	/**
	 * Returns a new no-arg probe task instance.
	 * @return new probe task instance
	 */
	public static NoArgProbeTask create() { return new NoArgProbeTask(); }

	/**
	 * Runs the static no-arg probe delegate and returns its result.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// Each call runs the collector again; nothing is cached here, so repeated execute calls
		// repeat the work.
		return DeviceInfoCollector.collectStaticInfo();
	}
}
