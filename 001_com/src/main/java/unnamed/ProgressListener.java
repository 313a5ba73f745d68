package unnamed;

/**
 * It has one abstract method, so it can be written as a lambda.
 */
public interface ProgressListener {

    /**
     * 进度回调
     * @param Progress  进度
     */
    void onProgress(int Progress);
}
