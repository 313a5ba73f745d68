/*
 * Base task with an execute method and a per-instance Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务Handler
 */
public abstract class MainHandlerTask {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void execute();

    public MainHandlerTask() {
    }
}
