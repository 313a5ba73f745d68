/*
 * Fixed constants for the release build of the fastreader flavor: debugging, logging and analytics
 * are off, caching is on, and it supplies channel and client key strings.
 */
package unnamed;

public final class QmUserBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torlebex.qmuser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fastreader";
  public static final boolean ENABLE_LOGGING = false;
  public static final boolean ENABLE_CACHE = true;
  public static final boolean ENABLE_ANALYTICS = false;
  public static final String CHANNEL_KEY = "YOUR_CHANNEL_KEY";
  public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
}
