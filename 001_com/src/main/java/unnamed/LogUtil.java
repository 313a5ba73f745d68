package unnamed;

public final class LogUtil {
    private LogUtil() {
    }

    /**
     * Starts a log message with the given text; the caller appends to it.
     */
    public static StringBuilder newBuilder(String message) {
        return new StringBuilder(message);
    }
}
