package unnamed;

/**
 * Every field is a compile-time constant that Java inlines into callers, so changing a value means
 * recompiling the code that reads it.
 */
public final class AppConstants2 {
  /** Whether or not this is a debug build. */
  public static final boolean DEBUG = false;

  /** Package name of the containing module. */
  public static final String MODULE_PACKAGE = "com.torlebex.qmmodulecore";

  /** Variant name of this build. */
  public static final String BUILD_TYPE = "release";

  /** Module product flavor of this build. */
  public static final String FLAVOR = "fastreader";

  public static final String APP_KEY = "YOUR_APP_KEY";

  public static final String APP_PACKAGE = "com.qz.freader";

  public static final String WEB_DOMAIN = "bookhost.example";

  public static final String EMPTY_SUFFIX = "";

  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
