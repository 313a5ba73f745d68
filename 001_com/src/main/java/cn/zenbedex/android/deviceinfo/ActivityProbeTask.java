package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Executes the activity-manager probe delegate.
 */
final class ActivityProbeTask
		implements ResultTask
{
	/**
	 * Both references are held for the task's lifetime, and each execute hands the same pair to
	 * the collector.
	 */
	private final Context context;
	private final ActivityManager activityManager;

	/**
	 * Creates a new probe task.
	 * @param context context
	 * @param activityManager activity manager
	 */
	private ActivityProbeTask(Context context, ActivityManager activityManager)
	{
		this.context = context;
		this.activityManager = activityManager;
	}

	/**
	 * Creates an activity-manager probe task.
	 * @param context context
	 * @param activityManager activity manager
	 * @return probe task instance
	 */
	public static ActivityProbeTask create(Context context, ActivityManager activityManager)
	{
		return new ActivityProbeTask(context, activityManager);
	}

	/**
	 * Runs the activity probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		return DeviceInfoCollector.collectActivityInfo(context, activityManager);
	}
}
