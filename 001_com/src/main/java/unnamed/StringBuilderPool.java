/*
 * Reuses StringBuilders through a synchronized pool of up to five holders; obtain creates a new
 * holder with capacity 256 when the pool is empty, and clearAndGet empties the builder before
 * handing it out.
 */
package unnamed;

import androidx.core.util.Pools;

public class StringBuilderPool {

    private static final Pools.SynchronizedPool<StringBuilderPool> POOL = new Pools.SynchronizedPool<>(5);
    private final StringBuilder builder;

    public StringBuilderPool(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public static StringBuilderPool obtain() {
        StringBuilderPool pool = POOL.acquire();
        if (pool == null) {
            pool = new StringBuilderPool(256);
        }
        return pool;
    }

    public StringBuilder clearAndGet() {
        builder.setLength(0);
        return builder;
    }

    /**
     * The builder must not be used after recycle. Releasing a holder that is already pooled makes
     * the pool throw IllegalStateException, and a full pool simply drops the holder.
     */
    public void recycle() {
        POOL.release(this);
    }
}
