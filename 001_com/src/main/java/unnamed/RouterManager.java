package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalsavel.reader.webview.ui.DefaultX5WebActivity;
import com.torlebex.qmad.qmsdk.webview.QMBaseWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens a link: an app link (freereader://authority?param={json}) goes to the first area handler
 * that takes its authority (book store, then comments); a web address opens the app's web page;
 * any other link (qmread://host/path) opens its screen through UrlRouter.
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
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            context.startActivity(webIntent(context, url, ""));
            return true;
        }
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

    /**
     * The app's web page on the url.
     */
    public static Intent webIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, DefaultX5WebActivity.class);
        intent.putExtra(QMBaseWebActivity.KEY_URL, url);
        intent.putExtra(QMBaseWebActivity.KEY_TITLE, title == null ? "" : title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public List<AuthorityHandler<?>> getAuthorityHandlers(Context context, boolean fromWebView, WebJsBridge.JsControlListener listener) {
        List<AuthorityHandler<?>> handlers = new ArrayList<>();
        handlers.add(new BookstoreUriHandler(context, false, fromWebView, false, true, listener));
        handlers.addAll(new CommentServiceImpl().getAuthorityHandlers(context, false, fromWebView, false, true, listener));
        return handlers;
    }
}
