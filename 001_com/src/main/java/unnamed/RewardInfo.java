package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward of a reward-video slot and the extras passed to the network with the request.
 */
public class RewardInfo {
    private final Map<String, String> customExtras = new HashMap<>();

    public Map<String, String> getCustomExtras() {
        return customExtras;
    }
}
