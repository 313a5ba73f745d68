package unnamed;

/**
 * The steps of an ad app's download that the bottom ad view hands on to its owner.
 */
public interface AdDownloadListener {
    void onDownloadStart();

    void onDownloadPaused();

    void onDownloadFailed();

    void onDownloadFinished();
}
