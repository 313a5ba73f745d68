package unnamed;

import android.content.Context;

/**
 * Reader-side calls of the ad containers.
 */
public class ReaderAdHelper {

    /**
     * Redraws the reader's pages, so a theme change reaches the ad on the page.
     */
    public static void notifyRefresh(Context context) {
        BindPhoneManager.getInstance().resetReaderView();
    }
}
