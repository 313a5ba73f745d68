package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of the device-info collection: it adds its values to the given JSON object under its
 * own keys. The two constructor flags are kept as given; no caller reads them.
 */
public abstract class BaseProcessor {
    public final boolean first;
    public final boolean second;

    public BaseProcessor(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public abstract String getName();

    /**
     * @return whether the step succeeded
     */
    public abstract boolean collect(JSONObject json) throws JSONException;
}
