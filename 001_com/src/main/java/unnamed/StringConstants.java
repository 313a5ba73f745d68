package unnamed;

public final class StringConstants {
    public static final String LOG_TAG = "Oaid";

    private StringConstants() {
    }
}
