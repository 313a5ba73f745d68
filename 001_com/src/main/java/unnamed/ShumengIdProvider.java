package unnamed;

/**
 * The device id (qmid) obtained at start-up; empty until one is obtained.
 */
public class ShumengIdProvider {
    private static volatile String id = "";

    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        ShumengIdProvider.id = id == null ? "" : id;
    }
}
