package unnamed;

/**
 * Whether the app is in the background.
 */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean background;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void update(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
