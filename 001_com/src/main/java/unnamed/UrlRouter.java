package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

import java.io.Serializable;

/**
 * Opens an app link (qmread://host/path, freereader://…) as an activity of this app: a VIEW intent
 * on the link, limited to this package, with the given extras and flags. A link no screen handles
 * opens nothing.
 */
public class UrlRouter {
    public static final String TAG = "UrlRouter";

    public final Context context;
    public final Intent intent;

    public UrlRouter(Context context, String url) {
        this.context = context;
        this.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public UrlRouter putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public UrlRouter putExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public UrlRouter putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public UrlRouter putExtra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public UrlRouter putExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public UrlRouter putExtras(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }

    public UrlRouter addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * @return whether a screen took the link
     */
    public boolean open() {
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // No screen declares the link: it is one of the router's (its route handlers, @RouterUri).
            UriRequest request = new UriRequest(context, intent.getData()).putField(Router.FIELD_INTENT_EXTRA, intent.getExtras());
            request.start();
            return request.getResultCode() == UriResult.CODE_SUCCESS;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no screen for " + intent.getData());
            return false;
        }
    }
}
