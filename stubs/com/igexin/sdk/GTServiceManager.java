package com.igexin.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Getui SDK's keep-alive hook (closed SDK): notes that a component was woken.
 */
public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
        Log.d("GetuiStandIn", "keep-alive activity " + activity.getClass().getName());
        activity.finish();
    }

    public void onServiceCreate(Service service, Intent intent) {
        Log.d("GetuiStandIn", "keep-alive service " + service.getClass().getName());
    }
}
