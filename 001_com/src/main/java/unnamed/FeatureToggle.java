package unnamed;

import com.google.gson.JsonElement;
import com.qm.configcenter.ConfigCenterApi;

/**
 * Feature switches by id, from the config centre's "feature_toggle" node ({"id": "1", ...}); off when absent.
 */
public class FeatureToggle {
    public static final String CONFIG_KEY = "feature_toggle";
    private static final FeatureToggle INSTANCE = new FeatureToggle();

    public static FeatureToggle getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String id) {
        JsonElement toggles = ConfigCenterApi.getConfigJson(CONFIG_KEY);
        if (toggles == null || !toggles.isJsonObject() || !toggles.getAsJsonObject().has(id)) {
            return false;
        }
        return "1".equals(toggles.getAsJsonObject().get(id).getAsString());
    }
}
