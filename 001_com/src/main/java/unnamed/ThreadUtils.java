/*
 * Runs a Runnable on the main thread: inline when the current Looper is the main one, otherwise
 * posted to it.
 */
package unnamed;

import android.os.Looper;

/**
 * 线程相关
 */
public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(runnable);
        }
    }

}
