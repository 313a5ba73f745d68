package unnamed;

import android.content.Context;

import io.reactivex.Observable;

/**
 * What the view models and repositories reach the network through: the Api instances of
 * ServiceLocator (one proxy per interface, each call resolved on the Retrofit that
 * RetrofitManager builds from the registered NetworkConfig).
 */
public class ModelManager {
    public static final ModelManager INSTANCE = new ModelManager();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public <T> T get(Class<T> api) {
        return ServiceLocator.getDefault().createProxy(api);
    }

    public <T> T getApi(Class<T> api) {
        return get(api);
    }

    public <T> T createApi(Class<T> api) {
        return get(api);
    }

    /**
     * The app's general persistent key-value store.
     */
    public KeyValueStore getGeneralCache(Context context) {
        return KeyValueStore.get(context, KeyValueStore.DEFAULT_NAME);
    }

    /**
     * The app's memory cache (MmkvFactory's).
     */
    public MemoryCache<String, Object> getMemoryCache(Context context) {
        return new MemoryCache<>(MmkvFactory.getMemoryCache());
    }

    /**
     * Hands the request on unchanged; the caller adds its schedulers and observer.
     */
    public <T> Observable<T> wrap(Observable<T> observable) {
        return observable;
    }
}
