package unnamed;

import io.reactivex.Observable;

/**
 * Creates Api instances (through ServiceLocator, see ModelManager).
 */
public class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> api) {
        return ServiceLocator.getDefault().createProxy(api);
    }

    /**
     * Hands the request of a model on unchanged; the caller adds its schedulers and observer.
     */
    public <T> Observable<T> request(Observable<T> observable) {
        return observable;
    }
}
