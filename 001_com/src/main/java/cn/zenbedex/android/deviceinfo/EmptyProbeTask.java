package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

/**
 * Executes a static probe delegate that has no inputs.
 */
final class EmptyProbeTask
		implements ResultTask
{
	/**
	 * Creates a new probe task with no captured state.
	 */
	private EmptyProbeTask() {}

	/**
	 * Returns a new empty probe task instance.
	 * @return new probe task instance
	 */
	public static EmptyProbeTask create() { return new EmptyProbeTask(); }

	/**
	 * Runs the static empty-input probe delegate and returns its result.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// Holds no state, yet create allocates a fresh instance each call, unlike
		// SingletonProbeTask.
		return DeviceInfoCollector.collectEmptyInputInfo();
	}
}
