package unnamed;

/**
 * Compile-time constants inlined into callers. PACKAGE_NAME and the deprecated LEGACY_PACKAGE_NAME
 * hold the same value.
 */
public final class AgConnectConfig {
  /** Whether or not this is a debug build.  */
  public static final boolean DEBUG = false;

  /** Package name of the containing module.  */
  public static final String PACKAGE_NAME = "com.huawei.agconnect.core";

  /** Package name of the containing module.
   *
   * @deprecated Use #PACKAGE_NAME instead.
   */
  @Deprecated public static final String LEGACY_PACKAGE_NAME = "com.huawei.agconnect.core";

  /** Variant name of this build. */
  public static final String BUILD_TYPE = "release";

  /** Module product flavor of this build. */
  public static final String FLAVOR = "";

  /** Version code of the app. */
  public static final int VERSION_CODE = -1;

  /** Version name of the app. */
  public static final String VERSION_NAME = "1.7.2.300";
}
