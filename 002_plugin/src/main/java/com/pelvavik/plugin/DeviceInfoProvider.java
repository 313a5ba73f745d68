/*
 * Supplies device identifiers, permission answers and location to the ad SDK by overriding
 * QyCustomMade hooks. Each hook delegates to AdUtil with the shared AppContext.context, and the
 * IMEI and phone-state checks share one AdUtil answer.
 */
package com.pelvavik.plugin;

import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyLocation;

/**
 * 向SDK提供设备信息
 */
 public final class DeviceInfoProvider extends QyCustomMade {
    @Override
    public String getOaid() {
        return AdUtil.getOaid(AppContext.context);
    }
    @Override
    public boolean isCanUsePhoneState() {
        return AdUtil.canUsePhoneImei();
    }
    @Override
    public boolean isCanUsePhoneIMEI() {
        return AdUtil.canUsePhoneImei();
    }
    @Override
    public boolean isCanUsePhoneAndroidId() {
        return AdUtil.canUsePhoneAndroidId();
    }
    @Override
    public QyLocation getQyLocation() {
        // A location is returned only when exactly two values come back and both are positive; for
        // example, [31.2, 121.5] yields a location, while [-33.9, 151.2] or an empty array yields
        // null.
        double[] values = AdUtil.getLocation(AppContext.context);
        if(values.length == 2) {
            double lat = values[0];
            double lon = values[1];
            if(lat > 0 && lon > 0) {
                return new QyLocation(lat, lon);
            }
        }
        return null;
    }
    
    @Override
    public String getDevImei() {
        return AdUtil.getImei(AppContext.context);
    }
}
