/*
 * Process-wide executor with two pools: a general worker pool sized from the processor count, and
 * a single-thread pool that runs posted events one at a time in submission order. Both pools drop
 * rejected tasks instead of throwing. The shared instance is built through the holder class the
 * first time getInstance is called.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor implements Executor {
    public final ThreadPoolExecutor workerPool;
    public ThreadPoolExecutor eventPool;

    public TaskExecutor() {
        // Uses at least 4 core threads: 8 processors give core 8 and max 16, while 2 processors
        // give core 4 and max 8.
        int cores = 4;
        try {
            Runtime runtime = Runtime.getRuntime();
            cores = Math.max(runtime.availableProcessors(), cores);
        } catch (Exception ignored) {

        }

        workerPool = new NamedThreadPoolExecutor(cores, (cores * 2), 15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(), "", true);
        // DiscardPolicy drops a rejected task without telling the caller.
        workerPool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        eventPool = new NamedThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS
                , new LinkedBlockingQueue<>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "martial_add_event");
            }
        }, "", true);
        eventPool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 在单线程池中按提交顺序逐个执行
     */
    public void postEvent(Runnable runnable) {
        eventPool.execute(runnable);
    }

    @Override
    public void execute(Runnable command) {
        workerPool.execute(command);
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first used; the JVM makes class initialization thread-safe.
         */
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public int threadCount = 0;

        public NamedThreadFactory() {

        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Each new thread takes the next number: Martial_0, Martial_1 and so on.
            return new Thread(runnable, "Martial_" + threadCount++);
        }
    }
}
