package unnamed;

/**
 * The work of a delayed task: the result is made when the time is up (createResult, whose default
 * runs call()) and handed to onResult.
 */
public abstract class TimerCallback<T> {

    public T createResult() {
        return call();
    }

    public T call() {
        return null;
    }

    public void onResult(T result) {
    }
}
