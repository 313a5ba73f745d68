package cn.zenbedex.android.core.executor;

public interface ResultTask {

    /**
     * Perform this task and return result
     */
    Object compute() throws Throwable;
}
