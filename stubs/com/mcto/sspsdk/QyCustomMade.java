// Stand-in for the closed iQIYI SSP ad SDK: the device-info hook class an app subclasses. The
// defaults give no device information.
package com.mcto.sspsdk;

public abstract class QyCustomMade {
    public String getOaid() {
        return "";
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    public boolean isCanUsePhoneAndroidId() {
        return false;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getDevImei() {
        return "";
    }
}
