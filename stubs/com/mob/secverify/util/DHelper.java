// Stand-in for the closed Mob SecVerify sign-in SDK: only the members the app's CmccVerifier calls.
package com.mob.secverify.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mob.MobSDK;

/**
 * Reports the current network type ("wifi", "cellular" or "none") to the listener.
 */
public final class DHelper {
    private DHelper() {
    }

    public interface OnResultListener {
        void onResult(Object object);
    }

    public static void b(OnResultListener listener) {
        String type = "none";
        try {
            Context context = MobSDK.getContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cellular";
            }
        } catch (Exception ignored) {
        }
        if (listener != null) {
            listener.onResult(type);
        }
    }
}
