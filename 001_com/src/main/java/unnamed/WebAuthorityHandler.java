package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Handles the web-page link freereader://webview?param={"url":"…","title":"…"}: opens the url in
 * the app's web page.
 */
public class WebAuthorityHandler extends AuthorityHandler<WebAuthorityHandler.WebParam> {
    public final Context context;
    public final boolean newTask;
    public final boolean fromWebView;
    public final boolean loadByX5;
    public final boolean backEnable;
    public final WebJsBridge.JsControlListener jsControlListener;

    public WebAuthorityHandler(Context context, boolean newTask, boolean fromWebView, boolean loadByX5,
                               boolean backEnable, WebJsBridge.JsControlListener jsControlListener) {
        this.context = context;
        this.newTask = newTask;
        this.fromWebView = fromWebView;
        this.loadByX5 = loadByX5;
        this.backEnable = backEnable;
        this.jsControlListener = jsControlListener;
    }

    @Override
    public boolean handleUri(@NonNull Uri uri, @NonNull UriMatchResult matchResult, @Nullable WebParam result) {
        if (!"webview".equals(uri.getAuthority())) {
            return false;
        }
        if (result != null && result.url != null && !result.url.isEmpty()) {
            Intent intent = RouterManager.webIntent(context, result.url, result.title);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    public static class WebParam {
        public String url;
        public String title;
    }
}
