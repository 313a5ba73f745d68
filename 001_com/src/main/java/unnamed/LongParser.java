package unnamed;

/**
 * Parses long values, falling back to zero.
 */
public final class LongParser {

    /**
     * Null or unparsable input gives 0, so a result of 0 cannot be told apart from "0".
     */
    public static long parseLongOrZero(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
            // Do nothing
        }
        return 0;
    }
}
