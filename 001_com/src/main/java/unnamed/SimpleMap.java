package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * Minimal map contract. put and remove return the previous value, or null, and MapFactory builds
 * an instance from a SourceConfig.
 */
public interface SimpleMap<K, V> {
    @Nullable
    V get(K key);

    /**
     * The old value if one was associated with the given key
     */
    @Nullable
    V put(K key, V value);

    @Nullable
    V remove(K key);

    boolean containsKey(K key);

    int size();
    int size32();

    Set<K> keySet();

    void clear();

    Map asMap();

    interface MapFactory {
        @NonNull
        SimpleMap create(SourceConfig config);
    }
}
