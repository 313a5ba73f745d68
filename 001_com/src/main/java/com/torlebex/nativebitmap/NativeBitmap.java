/*
 * Runs only on API 22 to 25. It loads the nativebitmap library, sets up ShadowHook in UNIQUE mode,
 * then returns what the native enable reports for the SDK level. Any other level, or any throwable
 * (which is printed), yields false.
 */
package com.torlebex.nativebitmap;

import android.os.Build;

import androidx.annotation.Keep;

import com.bytedance.shadowhook.ShadowHook;

@Keep
public class NativeBitmap {

    public static boolean start() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP_MR1 || sdkInt > Build.VERSION_CODES.N_MR1) {
            return false;
        }
        try {
            System.loadLibrary("nativebitmap");
            ShadowHook.init(new ShadowHook.ConfigBuilder()
                    .setMode(ShadowHook.Mode.UNIQUE)
                    .build());
            return enable(Build.VERSION.SDK_INT);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private static native boolean enable(int sdkInt);

    public static native void test(int i);

}
