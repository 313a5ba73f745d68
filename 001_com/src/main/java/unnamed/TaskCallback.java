package unnamed;

/**
 * The end of a task that hands back data: success with the data, or failure with what data there
 * is and a code.
 *
 * @param <T> the task's data
 */
public interface TaskCallback<T> {

    void onTaskSuccess(T data);

    void onTaskFail(T data, int failCode);
}
