package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Lazily creates one shared manager that owns a DataStore and sets up the static CacheConfig;
 * release and flush pass straight to the store.
 */
public class CacheManager2 {
    public static volatile CacheManager2 instance;
    public static CacheConfig config;
    public final DataStore dataStore;
    public static CacheManager2 getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // constructing one.
        if (instance == null) {
            synchronized (CacheManager2.class) {
                if (instance == null) {
                    instance = new CacheManager2(context);
                }
            }
        }
        return instance;
    }
    public CacheManager2(@NonNull Context context) {
        dataStore = new DataStore(context);
        config = new CacheConfig(0);
        CacheManager2.config.init();
    }

    /**
     * Returns null until the first getInstance call has built a manager, because only the
     * constructor assigns config.
     */
    public static CacheConfig getConfig() {
        return config;
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public void release() {
        dataStore.release();
    }

    public void flush() {
        dataStore.flush();
    }
}
