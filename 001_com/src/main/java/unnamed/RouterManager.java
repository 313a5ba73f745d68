package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens a link: an app link (freereader://authority?param={json}) goes to the first area handler
 * that takes its authority (book store, then comments); any other link (qmread://host/path) opens
 * its screen through UrlRouter.
 */
public class RouterManager {
    public static final String SCHEME_FREEREADER = "freereader";

    private static final RouterManager INSTANCE = new RouterManager();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public boolean openUri(Context context, String url) {
        return openUri(context, url, false, null);
    }

    /**
     * @param fromWebView the link comes from a web page, which gets results through listener
     */
    public boolean openUri(Context context, String url, boolean fromWebView, WebJsBridge.JsControlListener listener) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME_FREEREADER.equals(uri.getScheme())) {
            return new UrlRouter(context, url).open();
        }
        HashMap<String, String> parameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        UriMatchResult matchResult = new UriMatchResult().setAuthority(uri.getAuthority())
                .setQueryString(uri.getQuery()).setParameters(parameters);
        matchResult.param = uri.getQueryParameter("param");
        for (AuthorityHandler<?> handler : getAuthorityHandlers(context, fromWebView, listener)) {
            if (handler.handle(uri, matchResult)) {
                return true;
            }
        }
        return false;
    }

    public List<AuthorityHandler<?>> getAuthorityHandlers(Context context, boolean fromWebView, WebJsBridge.JsControlListener listener) {
        List<AuthorityHandler<?>> handlers = new ArrayList<>();
        handlers.add(new BookstoreUriHandler(context, false, fromWebView, false, true, listener));
        handlers.addAll(new CommentServiceImpl().getAuthorityHandlers(context, false, fromWebView, false, true, listener));
        return handlers;
    }
}
