package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

/**
 * Executes a context-only probe delegate.
 */
final class ContextOnlyProbeTask
		implements ResultTask
{
	private final Context context;

	/**
	 * Creates a new probe task.
	 * @param context context
	 */
	private ContextOnlyProbeTask(Context context)
	{
		this.context = context;
	}

	/**
	 * Creates a context-only probe task.
	 * @param context context
	 * @return probe task instance
	 */
	public static ContextOnlyProbeTask create(Context context)
	{
		return new ContextOnlyProbeTask(context);
	}

	/**
	 * Runs the context-only probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// Calls collectContextOnlyInfo, not the collectContextInfo used by ContextProbeTask; each
		// factory call builds a new task.
		return DeviceInfoCollector.collectContextOnlyInfo(context);
	}
}
