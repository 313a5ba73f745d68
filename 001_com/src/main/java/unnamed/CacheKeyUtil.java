package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

/**
 * Provides a utility method to get the cache key of a {@link DataSpec}.
 */
public final class CacheKeyUtil {

  static {

    CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
  }

  /**
   * Returns the cache key for a {@link DataSpec}.
   *
   * @param dataSpec The {@link DataSpec}.
   * @return The cache key.
   */
  public static String getCacheKey(DataSpec dataSpec) {
    // An explicit key wins. Otherwise requests with the same URI share one cache entry, and uri
    // must be non-null.
    return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
  }
}
