package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's key-value stores by purpose (book store, common, cache, default), each a persistent
 * {@link KeyValueStore}; a process-wide memory cache; and small in-memory LRU maps.
 */
public final class MmkvFactory {
    private static final Map<String, Object> MEMORY_CACHE = new ConcurrentHashMap<>();

    private MmkvFactory() {
    }

    public static KeyValueStore getMmkv() {
        return getDefaultStore();
    }

    public static KeyValueStore getDefaultStore() {
        return KeyValueStore.getInstance();
    }

    public static KeyValueStore getBookStore() {
        return KeyValueStore.get(AppContextHolder.getContext(), "com.qz.freader.bookstore");
    }

    public static KeyValueStore getCommonStore() {
        return KeyValueStore.get(AppContextHolder.getContext(), "com.qz.freader.common");
    }

    public static KeyValueStore getCacheStore() {
        return KeyValueStore.get(AppContextHolder.getContext(), "com.qz.freader.cache");
    }

    public static Map<String, Object> getMemoryCache() {
        return MEMORY_CACHE;
    }

    /** An in-memory map that keeps at most maxSize entries, dropping the least recently used. */
    public static <K, V> SimpleMap<K, V> createMap(final int maxSize) {
        return new LruMap<>(maxSize);
    }

    private static final class LruMap<K, V> implements SimpleMap<K, V> {
        private final LinkedHashMap<K, V> map;

        LruMap(final int maxSize) {
            map = new LinkedHashMap<K, V>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    return size() > maxSize;
                }
            };
        }

        @Override
        public synchronized V get(K key) {
            return map.get(key);
        }

        @Override
        public synchronized V put(K key, V value) {
            return map.put(key, value);
        }

        @Override
        public synchronized V remove(K key) {
            return map.remove(key);
        }

        @Override
        public synchronized boolean containsKey(K key) {
            return map.containsKey(key);
        }

        @Override
        public synchronized int size() {
            return map.size();
        }

        @Override
        public synchronized int size32() {
            return map.size();
        }

        @Override
        public synchronized Set<K> keySet() {
            return new LinkedHashSet<>(map.keySet());
        }

        @Override
        public synchronized void clear() {
            map.clear();
        }

        @Override
        public synchronized Map asMap() {
            return map;
        }
    }
}
