package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Puts the value under the key; a null value leaves the key out, as JSONObject.put does.
     */
    public static void put(JSONObject json, String key, Object value) throws JSONException {
        json.put(key, value);
    }
}
