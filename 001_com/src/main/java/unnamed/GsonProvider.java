package unnamed;

import com.google.gson.Gson;

/**
 * The app's one Gson instance.
 */
public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();
    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public static GsonProvider get() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
