package cn.zenbedex.android.core.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.NamedThreadPoolExecutor;

/**
 * This class runs
 * <a href="ResultTask.html#compute()"><code>ResultTask#compute()</code></a> on a pool thread.
 * <p>By default the result is awaited with a timeout of 500 ms.
 */
public final class TimeoutExecutor implements ResultTask, Callable {
    private ResultTask resultTask;
    private boolean useTimeout = true;
    private long timeoutMillis = 500L;
    private final ThreadPoolExecutor executor;
    private String name = decode("7659434b415359", 105);

    static {
        decode("440b39393f2f14052930161a3538353b36310e1f3e2b2d293a26", 19);
    }

    /**
     * a Constructor without a <a href="ResultTask.html"><code>ResultTask</code></a>. All
     * above settings take default value.
     */
    public TimeoutExecutor() {
        this(null);
    }

    private TimeoutExecutor(ResultTask resultTask) {
        this(null, null);
    }

    private TimeoutExecutor(ResultTask resultTask, ThreadPoolExecutor executor) {
        this.resultTask = resultTask;
        this.executor = new NamedThreadPoolExecutor(1, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
                new ArrayBlockingQueue(1), new NamedThreadFactory(this),
                "\u200bcn.tongdun.android.\u20b1PP\u20a3\u20a3\u20a3P\u20a3\u20a3PP.\u20b1PP\u20a3\u20a3\u20a3P\u20a3\u20a3PP.P\u20a3P\u20b1\u20a3\u20b1\u20b1P\u20b1P.P\u20a3P\u20b1\u20a3\u20b1\u20b1P\u20b1P",
                true);
    }

    /**
     * Decodes an obfuscated hex string; returns an empty string on failure.
     */
    private static String decode(String hex, int seed) {
        byte[] bytes = new byte[(hex.length() / 2)];
        char[] bytesStr = hex.toCharArray();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((("0123456789abcdef".indexOf(bytesStr[i << 1]) << 4)
                    | "0123456789abcdef".indexOf(bytesStr[(i << 1) + 1])));
        }
        String s = "";
        int ib = seed ^ 43;
        try {
            int i2 = bytes[0] ^ 2;
            bytes[0] = (byte) i2;
            byte ip = bytes[0];
            for (int i = 1; i < bytes.length; i++) {
                i2 = (ip ^ bytes[i]) ^ ib;
                bytes[i] = (byte) i2;
                ip = bytes[i];
            }
            s = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String getName(TimeoutExecutor instance) {
        return instance.name;
    }

    /**
     * Set the resultTask to compute.
     *
     * @param resultTask a <a href="ResultTask.html"><code>ResultTask</code></a> object
     * @return this executor
     */
    public final ResultTask setResultTask(ResultTask resultTask) {
        this.resultTask = resultTask;
        return this;
    }

    /**
     * @see <a href="ResultTask.html#compute()"><code>ResultTask#compute()</code></a>
     */
    @Override
    public final Object compute() throws Throwable {
        Object result = null;
        if (resultTask != null && executor != null) {
            FutureTask futureTask = new FutureTask(this);
            executor.execute(futureTask);
            try {
                if (useTimeout) {
                    result = futureTask.get(timeoutMillis, TimeUnit.MILLISECONDS);
                } else {
                    result = futureTask.get();
                }
            } finally {
                futureTask.cancel(true);
            }
        }
        return result;
    }

    /**
     * Computes the given task on the pool thread; a failure or timeout gives null.
     */
    public final Object task(ResultTask resultTask) {
        setResultTask(resultTask);
        try {
            return compute();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Set name of TimeoutExecutor.
     *
     * @param name of the TimeoutExecutor
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a computed result.
     */
    @Override
    public final Object call() throws Exception {
        try {
            return resultTask.compute();
        } catch (Throwable e) {
            throw new Exception(e);
        }
    }

    /**
     * Initiates an orderly shutdown of this ThreadPoolExecutor, in which previously submitted tasks
     * are executed, but no new tasks will be accepted.
     */
    public final void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
