package unnamed;

/**
 * Progress of an ad app's download and install; a view overrides the steps it shows.
 */
public interface AppDownloadListener {
    default void onDownloadStart() {
    }

    default void onDownloadActive(int percent, long totalBytes, long currBytes, String fileName, String appName) {
    }

    default void onDownloadPaused(int percent, long totalBytes, long currBytes, String fileName, String appName) {
    }

    default void onDownloadFailed(int percent, long totalBytes, long currBytes, String fileName, String appName) {
    }

    default void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    default void onInstallStart(String appName) {
    }

    default void onInstalled(String appName) {
    }
}
