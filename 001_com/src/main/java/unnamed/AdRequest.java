package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the ad layer's router: the action's address (for example "ad://close_dialog")
 * and its parameters.
 */
public class AdRequest {
    private final Context context;
    private final String path;
    private final Map<String, Object> params = new HashMap<>();

    public AdRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public AdRequest putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public String getStringParam(String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
