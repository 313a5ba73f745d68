package unnamed;

/**
 * Fits a size taken from the reader's layout to this screen. The reader's margins are already
 * pixels of this screen, so a size stays as given.
 */
public class ScreenAdaptHelper {
    private static final ScreenAdaptHelper INSTANCE = new ScreenAdaptHelper();

    public static ScreenAdaptHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param size     a size in pixels
     * @param fromDesign whether the size is of the design draft rather than of this screen
     */
    public int adaptSize(int size, boolean fromDesign) {
        return size;
    }
}
