package unnamed;

/**
 * Result of a push alias or tag operation.
 */
public interface PushResultCallback {
    void onResult(boolean success, String message);
}
