package unnamed;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Lays the open book's pages out again after a text setting changed on another screen.
 */
public final class ReaderPageRefresher {
    private ReaderPageRefresher() {
    }

    public static void refresh() {
        FBReader reader = ReaderSettingsManager.getInstance().getActivityTracker().getReader();
        if (reader != null) {
            reader.applyTextStyle();
        }
    }
}
