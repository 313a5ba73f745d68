package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The JSON body of the app's POST requests: fields are put one by one, or create(entity) takes every
 * field an entity holds (under its Gson names). Gson writes the whole as one JSON object.
 */
public class LoginRequestBuilder extends HashMap<String, Object> {

    public LoginRequestBuilder create(Object entity) {
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(entity).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value);
        }
        return this;
    }
}
