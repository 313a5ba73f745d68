package unnamed;

/**
 * Serves the A/B test groups of the book store. The program loads no A/B configuration, so every
 * user is in the default group "0".
 */
public class AbTestManager implements AbTestService {
    public static final String DEFAULT_GROUP = "0";

    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestService getService() {
        return INSTANCE;
    }

    @Override
    public String getBsAbTestListenMode() {
        return DEFAULT_GROUP;
    }
}
