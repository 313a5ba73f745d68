package unnamed;

/**
 * Moves the page header's margins below the status bar while the bar shows.
 */
public class MarginAdjuster {
    private static final MarginAdjuster INSTANCE = new MarginAdjuster();
    private boolean statusBarVisible;
    private int statusBarHeight;
    private boolean showing;

    public static MarginAdjuster getInstance() {
        return INSTANCE;
    }

    public void update(boolean statusBarVisible, int statusBarHeight) {
        this.statusBarVisible = statusBarVisible;
        this.statusBarHeight = statusBarHeight;
    }

    /**
     * Whether the page header is shown.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The margin plus the status bar's height when the bar shows (or always, with force).
     */
    public int adjust(int margin, boolean force) {
        return statusBarVisible || force ? margin + statusBarHeight : margin;
    }
}
