package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A named storage: memory caches, key-value stores kept in the app's preferences under the
 * storage's name, and the disk caches declared on its Builder. The app-wide memory cache (e.g.
 * the server time) is the static getCache().
 */
public class ServerTimeCache {
    private static final CacheStore APP_CACHE = new CacheStore();
    private static final SpaceManager SPACE_MANAGER = new SpaceManager();

    private final Context context;
    private final Executor executor;
    private final String name;
    private final Map<String, DiskStore> diskStores;
    private final CacheStore infoCache = new CacheStore();
    private final CacheStore mmkvCache = new CacheStore();
    private final CacheStore diskCache = new CacheStore();
    private DiskStore configStore;
    private DbStore dbStore;

    private ServerTimeCache(Builder builder) {
        this.context = builder.context;
        this.executor = builder.executor;
        this.name = builder.name;
        this.diskStores = builder.diskStores;
    }

    /**
     * The app-wide memory cache.
     */
    public static CacheStore getCache() {
        return APP_CACHE;
    }

    public static SpaceManager getSpaceManager() {
        return SPACE_MANAGER;
    }

    public CacheStore getInfoCache() {
        return infoCache;
    }

    public CacheStore getMmkvCache() {
        return mmkvCache;
    }

    public CacheStore getDiskCache() {
        return diskCache;
    }

    public synchronized DiskStore getConfigStore() {
        if (configStore == null) {
            configStore = new DiskStore(context, name + "_config", 0, executor);
        }
        return configStore;
    }

    public KeyValueStore getMmkvStore() {
        return PreferenceManager.getInstance().getPreferences(context, name);
    }

    public synchronized DbStore getDbStore() {
        if (dbStore == null) {
            dbStore = new DbStore(context, name);
        }
        return dbStore;
    }

    public DiskStore getNamedDiskStore(String diskName) {
        return diskStores.get(diskName);
    }

    public KeyValueStore getNamedMmkvStore(String storeName) {
        return PreferenceManager.getInstance().getPreferences(context, name + "_" + storeName);
    }

    public static class Builder {
        private Context context;
        private Executor executor;
        private String name;
        private final Map<String, DiskStore> diskStores = new HashMap<>();

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Declares the disk cache diskName, limited to maxBytes, in the cache directory.
         */
        public Builder diskCache(String diskName, long maxBytes) {
            diskStores.put(diskName, new DiskStore(context, name + "_" + diskName, maxBytes, executor));
            return this;
        }

        public ServerTimeCache build() {
            return new ServerTimeCache(this);
        }
    }
}
