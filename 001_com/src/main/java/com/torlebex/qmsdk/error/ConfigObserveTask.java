/*
 * Registers a listener for the "app_client/error_report" config key and hands it the user ID and
 * app version the listener will use. An exception during registration is logged, not rethrown.
 */
package com.torlebex.qmsdk.error;

import android.util.Log;

import com.qm.configcenter.ConfigCenterApi;

public class ConfigObserveTask implements Runnable {
    public final String userId;
    public final String version;

    public ConfigObserveTask(String userID, String appVersion) {
        this.userId = userID;
        this.version = appVersion;

    }

    @Override
    public void run() {
        try {
            ConfigCenterApi.observeConfig("app_client/error_report", new ConfigChangeListener(this));
        } catch (Exception e) {
            Log.e("QMErrorReport", "configInit exception:" + e.getLocalizedMessage());
        }
    }
}
