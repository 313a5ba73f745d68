package unnamed;

/**
 * Creates Api instances (through ServiceLocator, see ModelManager).
 */
public class ApiFactory {
    public static final ApiFactory INSTANCE = new ApiFactory();

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> api) {
        return ServiceLocator.getDefault().createProxy(api);
    }
}
