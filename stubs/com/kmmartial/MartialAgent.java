// Stand-in for the closed kmmartial statistics SDK: only the members the app calls. Events are
// written to the log; nothing is uploaded.
package com.kmmartial;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

public final class MartialAgent {
    private static final String TAG = "MartialAgent";

    private MartialAgent() {
    }

    public static void aggregateEvent(Context context, String eventId) {
        aggregateEvent(context, eventId, null);
    }

    public static void aggregateEvent(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, "aggregateEvent " + eventId + " " + (params == null ? "{}" : params.toString()));
    }

    /**
     * The current process's Application, or null when it cannot be found.
     */
    public static Application getApplication() {
        try {
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void recallPrivacyPermissions() {
        Log.d(TAG, "recallPrivacyPermissions");
    }
}
