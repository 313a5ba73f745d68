package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the ad layer's requests to the handler registered for their address; "ad://web" opens
 * the INTENT_URL parameter in the browser.
 */
public class AdRouter {

    public interface Handler {
        boolean handle(AdRequest request);
    }

    private static final Map<String, Handler> handlers = new HashMap<>();

    static {
        handlers.put(AdConstants.AdUriKeys.AD_WEB, request ->
                BrowserUtil.openUrl(request.getContext(), request.getStringParam(AdConstants.AdUriKeys.INTENT_URL)));
    }

    public static synchronized void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public static boolean navigate(AdRequest request) {
        if (request == null || request.getPath() == null) {
            return false;
        }
        Handler handler;
        synchronized (AdRouter.class) {
            handler = handlers.get(request.getPath());
        }
        return handler != null && handler.handle(request);
    }
}
