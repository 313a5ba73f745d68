/*
 * Compile-time build constants: debug off, release build type and a fixed package name.
 */
package unnamed;

public final class AppConstants {
    public static final boolean DEBUG_MODE = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "org.fbreader.api";
}
