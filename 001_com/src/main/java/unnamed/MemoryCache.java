package unnamed;

import java.util.Map;

/**
 * A cache held in memory only, for the life of the process.
 */
public class MemoryCache<K, V> {
    private final Map<K, V> map;

    public MemoryCache(Map<K, V> map) {
        this.map = map;
    }

    public V get(K key) {
        return map.get(key);
    }

    public void put(K key, V value) {
        map.put(key, value);
    }
}
