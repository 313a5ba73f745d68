package unnamed;

/**
 * Starts an ad network's SDK (Huawei, Baidu) for an adapter; those SDKs are stand-ins in this
 * build and serve no ads.
 */
public class AdSdkHelper {
    private static volatile boolean initialized;

    public static void init(AdSlot slot, AdInitListener listener) {
        initialized = true;
        if (listener != null) {
            listener.success();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
