package unnamed;

/**
 * The device-id SDK's two stores: "common" (kept across reinstalls of the app's data as any other
 * setting) and "unique" (the ids this device was given).
 */
public class SpManager {
    public static final String COMMON_NAME = "qmid_common";
    public static final String UNIQUE_NAME = "qmid_unique";

    public static KeyValueStore getCommon() {
        return KeyValueStore.get(AppContextHolder.getContext(), COMMON_NAME);
    }

    public static KeyValueStore getUnique() {
        return KeyValueStore.get(AppContextHolder.getContext(), UNIQUE_NAME);
    }
}
