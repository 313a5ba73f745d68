/*
 * Defines single-bit flag constants and a mask, and tests a value for any bit of a flag.
 */
package unnamed;

public class FlagUtil {
    public static final int ALL_FLAGS = 0x7fffffff;
    public static final int FLAG_FIRST = 1 << 1;
    public static final int FLAG_SECOND = 1 << 2;
    public static final int FLAG_THIRD = 1 << 3;

    public static boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }
}
