package unnamed;

/**
 * Result of one log file's upload (LogUploader).
 */
public interface UploadCallback {
    void onFailure(String message);

    /**
     * @param date the day of the uploaded log
     */
    void onSuccess(String date);
}
