package unnamed;

import android.os.Looper;

/**
 * 线程相关
 */
public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
