package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;

/**
 * Executes a context probe delegate.
 */
final class ContextProbeTask
		implements ResultTask
{
	/**
	 * Context used by the delegate.
	 */
	private final Context context;

	/**
	 * Creates a new probe task.
	 * @param context context
	 */
	private ContextProbeTask(Context context)
	{
		this.context = context;
	}

	/**
	 * Creates a context probe task.
	 * @param context context
	 * @return probe task instance
	 */
	public static ContextProbeTask create(Context context)
	{
		return new ContextProbeTask(context);
	}

	/**
	 * Runs the context probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// ContextOnlyProbeTask looks the same but calls collectContextOnlyInfo, so the two tasks
		// are not interchangeable.
		return DeviceInfoCollector.collectContextInfo(context);
	}
}
