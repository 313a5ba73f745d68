/*
 * Fixed constants for a release build with debugging turned off.
 */
package unnamed;

public final class KmBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.km.social";
  public static final String BUILD_TYPE = "release";
}
