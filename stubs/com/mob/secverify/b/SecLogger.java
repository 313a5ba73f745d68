// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.b;

import android.util.Log;

public final class SecLogger {
    private static final SecLogger INSTANCE = new SecLogger();

    private SecLogger() {
    }

    public static SecLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("SecVerify", String.valueOf(message));
    }

    public void log(Throwable throwable) {
        Log.d("SecVerify", "error", throwable);
    }
}
