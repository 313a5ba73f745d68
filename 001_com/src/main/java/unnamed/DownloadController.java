package unnamed;

/**
 * The download of a download ad's app: its status (0 idle, 1 downloading, 2 paused, 3 finished,
 * 4 installed) and the listeners of its progress.
 */
public interface DownloadController {
    int getStatus();

    void addDownloadListener(AppDownloadListener listener);
}
