/*
 * Defers location collection into a ResultTask. create stores the context and LocationManager, and
 * compute later passes both to DeviceInfoCollector.collectLocation, letting any Throwable it
 * raises reach whoever runs the task.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;
import android.location.LocationManager;

final class LocationInfoTask implements ResultTask {

	private Context context;

	private final LocationManager manager;

	private LocationInfoTask(Context context, LocationManager manager) {
		this.context = context;
		this.manager = manager;
	}

	public static LocationInfoTask create(Context context, LocationManager manager) {
		return new LocationInfoTask(context, manager);
	}

	@Override
	public final Object compute() throws Throwable {
		return DeviceInfoCollector.collectLocation(context, manager);
	}

}
