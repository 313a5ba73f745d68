/*
 * Entry point for an ad SDK. A Builder fills one AdConfigSource through chained setters. init
 * checks the context and config, stores the config in a static field, and starts the holders,
 * analytics and runtime in order. Later calls such as showSplash read that stored config. The
 * constant strings are built at class load by decodeString from encoded text and a per-string key.
 * Callback and interceptor registration pass through to AnalyticsBridge, and release stops the
 * runtime.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class SdkEntry {

    /**
     * Each SETTING constant is computed once when the class loads. decodeString catches its own
     * exceptions, so a failure yields its catch-branch fallback instead of breaking class loading.
     */
    public static final String SETTING_1 = decodeString("", 19);
    public static final String SETTING_2 = decodeString("", 126);
    public static final String SETTING_3 = decodeString("", 110);
    public static final String SETTING_4 = decodeString("", 81);
    public static final String SETTING_5 = decodeString("", 52);
    public static final String SETTING_6 = decodeString("", 62);
    public static final String SETTING_7 = decodeString("", 97);
    public static final String SETTING_8 = decodeString("", 3);


    /**
     * Static, and set only by the two-argument init. showSplash reads it, so calling showSplash
     * before init hands null to the launcher.
     */
    public static AdConfigSource config;

    /**
     * Returns a constant from EncodedStrings; init appends it to its final log line.
     */
    public static String getChannel() {
        return EncodedStrings.constantA;
    }

    /**
     * Every setter writes into the one AdConfigSource created with the builder and returns the
     * builder for chaining. build returns that same object, not a copy, so setters called after
     * build still change it.
     */
    public static class Builder {
        public AdConfigSource config = new AdConfigSource();

        public Builder setTimeout(int timeout) {
            config.setTimeout(timeout);
            return this;
        }

        public Builder setAppId(String appId) {
            // The app id is stored through setAppName, so whichever of setAppId and setAppName is
            // called last wins.
            return setAppName(appId);
        }

        public Builder setAppName(String appName) {
            config.setAppName(appName);
            return this;
        }

        public Builder setUserId(String userId) {
            config.setUserId(userId);
            return this;
        }

        public Builder setExtra(String info) {
            config.setExtra(info);
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.setDeviceId(deviceId);
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            config.setUserAgent(userAgent);
            return this;
        }

        public Builder setRegion(String region) {
            config.setRegion(region);
            return this;
        }

        public Builder setChannelId(String channelId) {
            config.setChannelId(channelId);
            return this;
        }

        public Builder setOaid(String oaid) {
            config.setOaid(oaid);
            return this;
        }

        public Builder setPlacement(String placement) {
            config.setPlacement(placement);
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            config.setDebug(isDebug);
            return this;
        }

        public Builder setSplashEnabled(boolean enabled) {
            config.setSplashEnabled(enabled);
            return this;
        }

        public Builder setVideoEnabled(boolean enabled) {
            config.setVideoEnabled(enabled);
            return this;
        }

        public Builder setNativeEnabled(boolean enabled) {
            config.setNativeEnabled(enabled);
            return this;
        }

        public Builder setMaxAds(int maxAds) {
            config.setMaxAds(maxAds);
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            config.setRetryCount(retryCount);
            return this;
        }

        public Builder setPersonalized(boolean personalized) {
            config.setPersonalized(personalized);
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            config.setTestMode(testMode);
            return this;
        }

        public Builder setPrivacyMode(boolean privacyMode) {
            config.setPrivacyMode(privacyMode);
            return this;
        }

        public Builder setStrictMode(boolean strictMode) {
            config.setStrictMode(strictMode);
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            config.setScreenOrientation(orientation);
            return this;
        }

        /**
         * Takes a boxed Boolean, unlike the other flags, so a caller can pass null here.
         */
        public Builder setAutoPlay(Boolean autoPlay) {
            config.setAutoPlay(autoPlay);
            return this;
        }

        public Builder enableAll() {
            config.enableAll();
            return this;
        }

        public Builder disableAll() {
            config.disableAll();
            return this;
        }

        public Builder enableLog() {
            config.enableLog();
            return this;
        }

        public Builder disableLog() {
            config.disableLog();
            return this;
        }

        public Builder enableCache() {
            config.enableCache();
            return this;
        }

        public Builder disableCache() {
            config.disableCache();
            return this;
        }

        public Builder enableAds() {
            config.enableAds();
            return this;
        }

        public Builder disableAds() {
            config.disableAds();
            return this;
        }

        public Builder enableReport() {
            config.enableReport();
            return this;
        }

        public Builder disableReport() {
            config.disableReport();
            return this;
        }

        public Builder setLogEnabled(boolean isLogEnabled) {
            config.setLogEnabled(isLogEnabled);
            return this;
        }

        @Deprecated
        public Builder setLegacyKey(String legacyKey) {
            config.setLegacyKey(legacyKey);
            return this;
        }

        @Deprecated
        public Builder setCallbackDeprecated(SdkCallback listener) {
            config.setListener(listener);
            throw new IllegalArgumentException(EncodedStrings.constantX);
        }

        public AdConfigSource build() {
            return config;
        }
    }

    /**
     * Turns encoded text into a string. Each pair of characters becomes one byte: the first
     * character gives the high four bits and the second the low four, each by its index in the
     * alphabet string. The first byte is then XORed with 0x59. Each later byte is XORed with the
     * previous encoded byte and with key XOR 0x40.
     */
    public static String decodeString(String encoded, int key) {
        try {
            final String base64Chars = "";
            // len rounds down, so an odd-length input loses its last character.
            int len = encoded.length() / 2;
            char[] hex = encoded.toCharArray();
            byte[] b = new byte[len];
            for (int j = 0; j < len; j++) {
                // Shifting the first index left by 4 and OR-ing the second packs two 4-bit values
                // into a byte; for example, indexes 3 and 10 give 0x3A.
                b[j] = (byte) ((base64Chars.indexOf(hex[j * 2]) << 4) | base64Chars.indexOf(hex[j * 2 + 1]));
            }
            // Example: key 19 is 0x13, and 0x13 ^ 0x40 gives k = 0x53.
            byte k = (byte) (key ^ 0x40);
            b[0] ^= 0x59;
            // prev holds each byte as it was before its own XOR, so each step chains on the
            // encoded input, not on output already converted.
            byte prev = b[0];
            for (int j = 1; j < len; j++) {
                byte next = b[j];
                b[j] = (byte) (prev ^ b[j] ^ k);
                prev = next;
            }
            return new String(b, "");
        } catch (Exception e) {
            // Any exception in the conversion is printed and swallowed, so callers such as the
            // static constants never see it.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Initialize SDK with Activity or Application
     */
    public static void init(Context context, Builder builder) {
        // A null builder is rejected before the context is checked.
        if (builder == null) {
            throw new IllegalArgumentException(decodeString("", 127));
        }
        Application app;
        // Only an Activity or an Application is accepted, and from an Activity its owning
        // Application is taken. Any other Context, such as a Service, is rejected with
        // IllegalArgumentException.
        if (context instanceof Activity) {
            app = ((Activity) context).getApplication();
        } else if (context instanceof Application) {
            app = (Application) context;
        } else {
            throw new IllegalArgumentException(decodeString("", 34));
        }
        // builder.build() is the builder's own config object, so later use of the builder still
        // changes the config stored here.
        init(app, builder.build());
    }

    /**
     * Initialize SDK
     */
    @Deprecated
    public static void init(Application app, AdConfigSource cfg) {
        // Both null checks run before any state changes, so a rejected call leaves an earlier
        // config in place.
        if (app == null) {
            throw new IllegalArgumentException(decodeString("", 94));
        }
        if (cfg == null) {
            throw new IllegalArgumentException(decodeString("", 28));
        }

        // The steps run in this order: the application is stored, the config is put in the static
        // field, the key is set from the config, the config is reported, the runtime is started,
        // and the channel is logged. There is no rollback, so if a step throws, the steps before
        // it stay done.
        AppHolder.init(app);
        // config is assigned before SdkRuntime.start, so code reached from start that reads
        // SdkEntry.config sees the new value.
        config = cfg;

        KeyHolder.setKey(cfg.getKey());
        AnalyticsBridge.reportEvent(cfg);

        SdkRuntime.start(cfg);

        SdkLogger.log(decodeString("", 89) + getChannel());
    }

    public static String getSdkId() {
        // Reads the id from AnalyticsBridge on each call; this class does not store it.
        return AnalyticsBridge.getDeviceKey();
    }

    public static void setCallback(SdkCallback listener) {
        AnalyticsBridge.registerEventListener(listener);
    }

    public static void setCallbackCompat(SdkCallback listener) {
        // Behaves exactly like setCallback.
        setCallback(listener);
    }

    public static void setInterceptor(ProxyCallback interceptor) {
        AnalyticsBridge.registerCallback(interceptor);
    }

    public static void showSplash(Activity activity, AdListener2 listener) {
        // Uses the config stored by init, so init must be called first.
        ReflectiveSdkLauncher.initSdk(activity, config, listener);
    }

    public static void release() {
        // Only the runtime is released; this method does not clear the static config.
        SdkRuntime.release();
    }
}
