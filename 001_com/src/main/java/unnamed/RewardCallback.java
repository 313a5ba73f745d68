package unnamed;

import java.util.HashMap;

/**
 * The end of a reward video: an error, or success with the reward's type and price.
 */
public interface RewardCallback {
    void onError(int errorCode, String statusMsg);

    void onSuccess(int status, HashMap<String, String> callbackMap);
}
