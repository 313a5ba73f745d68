package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background thread pool for short tasks (disk, statistics, caches).
 */
public class ThreadExecutor implements Executor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();
    private final ExecutorService pool;

    private ThreadExecutor() {
        final AtomicInteger count = new AtomicInteger();
        int size = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "app-worker-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        pool = executor;
    }

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public static ThreadExecutor getDefault() {
        return INSTANCE;
    }

    public static ExecutorService getExecutor() {
        return INSTANCE.pool;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
