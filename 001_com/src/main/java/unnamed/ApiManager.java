package unnamed;

/**
 * Creates Api instances (through ServiceLocator, see ModelManager).
 */
public class ApiManager {
    public static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public <T> T createApi(Class<T> api) {
        return ServiceLocator.getDefault().createProxy(api);
    }
}
