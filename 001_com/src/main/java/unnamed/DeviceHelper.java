package unnamed;

/**
 * Whether the app runs on a tablet, as the screens that adapt their layout read it.
 */
public class DeviceHelper {
    private static volatile boolean pad;

    public static void setPad(boolean isPad) {
        pad = isPad;
    }

    public static boolean isPad() {
        return pad;
    }
}
