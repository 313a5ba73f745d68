package com.dalsavel.mobad.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK 的后台任务线程池
 */
public class WorkExecutor {
    private static final WorkExecutor INSTANCE = new WorkExecutor();

    private final ExecutorService executor;

    private WorkExecutor() {
        final AtomicInteger count = new AtomicInteger();
        executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "km-ad-work-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    }

    public static WorkExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
