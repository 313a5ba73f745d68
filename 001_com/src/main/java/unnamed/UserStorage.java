/*
 * Exposes the user's caches and stores through static accessors that all forward to one
 * ServerTimeCache, built inside a holder class. The cache is named "user" and has a disk cache
 * named "userInfoDisk"; the named-store accessors look up stores by the "userInfoDisk" and
 * "userMMKV" names.
 */
package unnamed;

public class UserStorage {
    public static final String USER_NAME = "user";
    public static final String USER_MMKV = "userMMKV";
    public static final String USER_INFO_DISK = "userInfoDisk";

    public static class Holder {
        public static UserStorage INSTANCE = new UserStorage();
    }

    public static CacheStore getUserCache() {
        return getInstanceStorage().getCache();
    }

    public static CacheStore getUserCacheInfo() {
        return getInstanceStorage().getInfoCache();
    }

    public static CacheStore getUserCacheMmkv() {
        return getInstanceStorage().getMmkvCache();
    }

    public static CacheStore getUserCacheDisk() {
        return getInstanceStorage().getDiskCache();
    }

    public static DiskStore getUserConfig() {
        return getInstanceStorage().getConfigStore();
    }

    public static KeyValueStore getUserMmkv() {
        return getInstanceStorage().getMmkvStore();
    }

    public static DbStore getUserDb() {
        return getInstanceStorage().getDbStore();
    }

    public static ServerTimeCache getInstanceStorage() {
        // The first accessor to reach Holder loads it, which constructs UserStorage and builds the
        // cache, reading AppContextHolder.getContext() at that moment.
        return UserStorage.Holder.INSTANCE.userCache;
    }

    /**
     * 获取空间管理实例
     */
    public static SpaceManager getStorageManager() {
        // A static call on ServerTimeCache, so it does not go through the holder instance.
        return ServerTimeCache.getSpaceManager();
    }

    /**
     * 获取 {@link #USER_INFO_DISK}
     */
    public static DiskStore getUserInfoDisk() {
        return getInstanceStorage().getNamedDiskStore(USER_INFO_DISK);
    }

    /**
     * 获取 {@link #USER_MMKV}
     */
    public static KeyValueStore getUserMmkvStore() {
        return getInstanceStorage().getNamedMmkvStore(USER_MMKV);
    }

    public UserStorage() {

    }

    /**
     * The disk cache limit is 5 × 1024 × 1024 = 5,242,880, passed as a long.
     */
    public final ServerTimeCache userCache = new ServerTimeCache
            .Builder()
            .context(AppContextHolder.getContext())
            .executor(ThreadExecutor.getDefault())
            .name(USER_NAME)
            .diskCache(USER_INFO_DISK, 5 * 1024 * 1024L)
            .build();
}
