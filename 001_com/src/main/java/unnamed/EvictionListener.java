package unnamed;

/**
 * Told when a package leaves an AdCacheBuilder cache: sizeEvicted is true when it was pushed out
 * by a higher-priced one, false when the cache was emptied.
 */
public interface EvictionListener {

    void onEvicted(boolean sizeEvicted, AdResponsePackage entity);
}
