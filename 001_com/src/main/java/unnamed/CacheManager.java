package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory while the app runs (the auto-read mode flag, "AUTO_READ_MODE").
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Cache cache = new Cache();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public Cache getCache(Context context) {
        return cache;
    }

    public static class Cache {
        private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }
}
