/*
 * Creates its value on the first request using double-checked locking; if create returns null, the
 * next call tries again.
 */
package unnamed;

public abstract class LazyValue<T> {

    public volatile T value;//禁止指令重排

    public final T getOrCreate(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }

    public abstract T create(Object... args);
}
