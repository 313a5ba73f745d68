// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob;

import android.content.Context;

import java.lang.reflect.Method;

public final class MobSDK {
    private MobSDK() {
    }

    /**
     * The current process's Application, or null when it cannot be found.
     */
    public static Context getContext() {
        try {
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Context) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
