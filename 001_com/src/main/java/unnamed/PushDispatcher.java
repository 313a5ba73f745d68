package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the message of a push click to its listener: the registered makers' channels read the
 * activity's intent in turn; the first message found is delivered.
 */
public abstract class PushDispatcher {
    private static final List<PushProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    public static void register(PushProvider provider) {
        for (PushProvider registered : PROVIDERS) {
            if (registered.getTunnel().equals(provider.getTunnel())) {
                return;
            }
        }
        PROVIDERS.add(provider);
    }

    public static List<PushProvider> getProviders() {
        return PROVIDERS;
    }

    public abstract void onMessage(HashMap<String, String> body);

    public void onActivityCreate(Activity activity, Intent intent) {
        dispatch(intent);
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        dispatch(intent);
    }

    public void dispatch(Intent intent) {
        for (PushProvider provider : PROVIDERS) {
            try {
                HashMap<String, String> body = provider.parse(intent);
                if (body != null) {
                    onMessage(body);
                    return;
                }
            } catch (RuntimeException e) {
                PushLogger2.log(PushLogger.TAG, provider.getTunnel() + " parse error: " + e.getMessage());
            }
        }
    }
}
