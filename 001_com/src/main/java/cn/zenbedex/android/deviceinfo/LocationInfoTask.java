package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.location.LocationManager;

/**
 * Keeps the context and manager so location is collected only when the runner calls it. Errors
 * propagate out of call.
 */
final class LocationInfoTask implements TaskRunner.ResultTask {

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
	public final Object call() throws Throwable {
		return DeviceInfoCollector.collectLocation(context, manager);
	}

}
