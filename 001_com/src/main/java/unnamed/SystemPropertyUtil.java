package unnamed;

/**
 * Utility for clearing Java system properties.
 */
public final class SystemPropertyUtil {

    /**
     * Returns "" whether or not clearing succeeded, so the result tells nothing about the old
     * value.
     */
    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        }  catch (Throwable t) {
            return "";
        }
        return "";
    }
}
