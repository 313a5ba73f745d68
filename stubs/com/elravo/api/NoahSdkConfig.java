// Stand-in for the closed Huichuan ("Noah") ad SDK: only the members the app calls. It serves no ads.
package com.elravo.api;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.List;

public class NoahSdkConfig {
    public final String appKey;
    public final NoahOuterSettings outerSettings;

    NoahSdkConfig(Builder builder) {
        appKey = builder.appKey;
        outerSettings = builder.outerSettings;
    }

    public interface NoahOuterSettings {
        String getOAID();

        String getImei(TelephonyManager tm);

        String getImei(TelephonyManager tm, int slotId);

        String getDeviceId(TelephonyManager tm);

        String getDeviceId(TelephonyManager tm, int slotId);

        String getSubscriberId(TelephonyManager tm);

        String getSimSerialNumber(TelephonyManager tm);

        List<ApplicationInfo> getInstalledApplications(PackageManager pm, int flag);

        List<PackageInfo> getInstalledPackages(PackageManager pm, int flag);

        String getMacAddress(WifiInfo info);

        byte[] getHardwareAddress(NetworkInterface nif);

        String getNetworkOperator(TelephonyManager tm);

        String getNetworkOperatorName(TelephonyManager tm);

        Location getLocation();

        CellLocation getCellLocation(TelephonyManager tm);
    }

    public static class Builder {
        String appKey;
        NoahOuterSettings outerSettings;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings outerSettings) {
            this.outerSettings = outerSettings;
            return this;
        }

        public NoahSdkConfig build() {
            return new NoahSdkConfig(this);
        }
    }
}
