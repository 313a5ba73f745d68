package unnamed;

/**
 * Work run once after a delay (RxTimer.timer); its result is passed on.
 */
public interface DelayedTask<T> {
    T call();
}
