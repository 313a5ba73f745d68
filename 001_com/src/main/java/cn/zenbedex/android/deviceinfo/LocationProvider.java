/*
 * ResultTask that holds a Context and a LocationManager, both fixed when create builds it. When
 * computed, it passes both to DeviceInfoCollector.getLocationInfo and returns that result.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;
import android.location.LocationManager;

final class LocationProvider implements ResultTask {

    private final Context context;
    private final LocationManager locationManager;

    private LocationProvider(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationProvider create(Context context, LocationManager locationManager) {
        return new LocationProvider(context, locationManager);
    }

    /**
     * Both fields go through as given, with no null check here.
     */
    @Override
    public Object compute() {
        return DeviceInfoCollector.getLocationInfo(context, locationManager);
    }
}
