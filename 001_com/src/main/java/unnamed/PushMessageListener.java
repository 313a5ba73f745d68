package unnamed;

import java.util.HashMap;

/**
 * A listener for push-click messages; subclasses act on onMessage after calling it.
 */
public class PushMessageListener extends PushDispatcher {

    @Override
    public void onMessage(HashMap<String, String> body) {
        PushLogger2.debug(PushLogger.TAG, "push message: " + body);
    }
}
