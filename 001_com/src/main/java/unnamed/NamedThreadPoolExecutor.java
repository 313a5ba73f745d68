package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool whose threads carry the given name. The last two constructor arguments are the
 * name and whether the name is set on each thread that the pool starts.
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                   String name, boolean named) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamingThreadFactory(threadFactory, name, named));
    }

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler,
                                   String name, boolean named) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, null, handler, name, named);
    }

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                   RejectedExecutionHandler handler, String name, boolean named) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamingThreadFactory(threadFactory, name, named), handler);
    }

    /**
     * Wraps a factory and renames each thread it makes when naming is on.
     */
    static final class NamingThreadFactory implements ThreadFactory {
        private final ThreadFactory factory;
        private final String name;
        private final boolean named;

        NamingThreadFactory(ThreadFactory factory, String name, boolean named) {
            this.factory = factory;
            this.name = name;
            this.named = named;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = factory != null ? factory.newThread(runnable) : new Thread(runnable);
            if (named && name != null && !name.isEmpty()) {
                thread.setName(name);
            }
            return thread;
        }
    }
}
