package unnamed;

/**
 * Holds the listener told how the device-id request ended.
 */
public class ShumengIdManager {
    private static Callback callback;

    public interface Callback {
        void onResult(boolean success, long useTime);
    }

    public static void setCallback(Callback callback) {
        ShumengIdManager.callback = callback;
    }

    /**
     * Records the id obtained (empty when the request failed) and tells the listener.
     */
    public static void onResult(String id, long useTime) {
        boolean success = id != null && !id.isEmpty();
        if (success) {
            ShumengIdProvider.setId(id);
        }
        if (callback != null) {
            callback.onResult(success, useTime);
        }
    }
}
