package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The login callbacks waiting for a login to succeed, by tag; UserCenterUtils.notifyLoginSuccess
 * runs them and then clears the registry.
 */
public class LoginCallbackRegistry {
    private static final LoginCallbackRegistry INSTANCE = new LoginCallbackRegistry();
    private final Map<String, LoginCallback> callbacks = new HashMap<>();

    public static LoginCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public Map<String, LoginCallback> getCallbacks() {
        return callbacks;
    }

    public void clear() {
        callbacks.clear();
    }
}
