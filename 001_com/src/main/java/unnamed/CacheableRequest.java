package unnamed;

import androidx.annotation.NonNull;

/**
 * A request whose response is kept in a key-value store: the subclass names the store, the key (under a
 * prefix), the cache version of a response, and which responses are worth keeping.
 */
public abstract class CacheableRequest<T> {

    public abstract String getCacheVer(T response);

    public abstract boolean isValidData(T response);

    @NonNull
    public abstract String getCacheKey();

    public abstract KeyValueStore getMMKV();

    @NonNull
    public abstract String getPrefix();
}
