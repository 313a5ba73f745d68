package unnamed;

import android.content.Context;

/**
 * Hands out the Downloader for a context.
 */
public class DownloaderProvider {

    public static Downloader getDownloader(Context context) {
        return new Downloader(context.getApplicationContext());
    }
}
