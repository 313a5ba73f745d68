/*
 * Holds public, mutable static settings that other code reads and writes directly. The seven
 * fields named after EncodedStrings members copy those values during class initialization, so
 * loading this class also loads EncodedStrings and those fields start as null. Initializers run
 * top to bottom, including the static block between them.
 */
package cn.zenbedex.android.security.config;

public final class FeatureFlags {
    public static String partnerId = null;
    public static String collectorUrl = null;
    /**
     * The reference is copied once at initialization, so later changes here do not affect
     * EncodedStrings.
     */
    public static String sdkName = EncodedStrings.sdkName;
    public static int timeoutMillis = 1000;
    public static String sdkHost = EncodedStrings.sdkHost;
    public static String sdkAlias = EncodedStrings.sdkAlias;
    public static boolean uploadEnabled = true;
    public static boolean logEnabled = true;
    public static boolean debugMode = false;
    /**
     * At Integer.MAX_VALUE, adding even 1 overflows to a negative number.
     */
    public static int maxLogSize = Integer.MAX_VALUE;
    public static String sdkPath = EncodedStrings.sdkPath;
    public static String sdkChannel = EncodedStrings.sdkChannel;
    public static boolean cacheEnabled = true;
    public static boolean retryEnabled = true;
    public static boolean encryptEnabled = true;
    public static boolean verboseLog = false;
    public static boolean networkEnabled = true;

    static {
        // Read but never used.
        String endpoint = EncodedStrings.sdkEndpoint;
    }

    /**
     * These initializers run after the static block above, in textual order.
     */
    public static boolean initialized = true;
    public static boolean ready = false;
    public static int connectTimeout = 15000;
    public static String token = "";
    public static String deviceId = "";
    public static boolean sdkReady = false;
    public static int retryCount = 0;
    public static String sdkFlavor = EncodedStrings.sdkFlavor;
    public static String userAgent = "";
    public static String sessionId = "";
    public static boolean paused = false;
    /**
     * Fields without initializers start at Java defaults, e.g. blackBoxMaxSize, collectLevel and
     * httpTimeout start at 0, and the strings start at null.
     */
    public static String partnerCode;
    public static String appName;
    public static String appKey;
    public static String environment;
    public static int waitTime = 2000;
    public static int blackBoxMaxSize;
    public static String domain;
    public static String customProcessName;
    public static String enterpriseUrl;
    public static String customFilePath;
    public static String apkSignedSHA256;
    public static String applicationIdSHA256;
    public static int collectLevel;
    public static int httpTimeout;
    public static String customMessage;
    public static String encryptKey;
    public static String customUrl;
    public static boolean customUrlOverride;
    public static boolean offlineMode;
    public static boolean disableCache;
    public static boolean collectSensors;
    /**
     * Despite the constant-style names, these are not final and can be reassigned anywhere.
     */
    public static boolean ENABLE_PROBE = true;
    public static boolean ENABLE_EXTRA = true;
    public static boolean collectEnabled = true;
    public static boolean processEnabled = true;
    public static boolean enabled = true;
    /**
     * Each flag is a separate boolean defaulting to false, not a bit inside one int, so they must
     * be set one by one.
     */
    public static boolean maskFlag1;
    public static boolean maskFlag2;
    public static boolean maskFlag8;
    public static boolean maskFlag16;
    public static boolean maskFlag32;
    public static boolean maskFlag64;
    public static boolean maskFlag256;
    public static boolean maskFlag512;
    public static boolean maskFlag2048;
    public static boolean maskFlag4096;
    public static boolean maskFlag8192;
    public static boolean maskFlag16384;
}
