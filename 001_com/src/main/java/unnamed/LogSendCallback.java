package unnamed;

/**
 * Progress of a log upload (LogSendTask): each file sent, then the end with whether any file went
 * and the days sent.
 */
public interface LogSendCallback {
    void onSuccess(String fileName);

    void onAllComplete(boolean hasSuccess, String dates);
}
