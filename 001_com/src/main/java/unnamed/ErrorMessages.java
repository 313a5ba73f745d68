package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts shown for the app's own error codes.
 */
public final class ErrorMessages {
    /**
     * 100000: the network is down or the answer could not be read.
     */
    public static final Map<Integer, String> MESSAGE_MAP = new HashMap<>();

    static {
        MESSAGE_MAP.put(100000, "网络异常，请检查网络后重试");
    }

    private ErrorMessages() {
    }
}
