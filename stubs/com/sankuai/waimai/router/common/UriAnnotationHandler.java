package com.sankuai.waimai.router.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.activity.ActivityClassHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the WMRouter library: the table of links (scheme://host/path) and their handlers.
 * A route with an empty scheme answers for each of the default schemes.
 */
public class UriAnnotationHandler extends UriHandler {
    private final List<String> defaultSchemes = new ArrayList<>();
    private final HashMap<String, UriHandler> routes = new HashMap<>();

    public UriAnnotationHandler(String... defaultSchemes) {
        this.defaultSchemes.addAll(Arrays.asList(defaultSchemes));
    }

    /**
     * @param handler a UriHandler, an activity Class, or the class name of an activity or UriHandler
     * @param exported whether links from outside the app may open it; every request here comes
     *                 from inside the app, so it does not restrict them
     */
    public void register(String scheme, String host, String path, Object handler, boolean exported,
                         UriInterceptor... interceptors) {
        UriHandler uriHandler = toHandler(handler);
        if (uriHandler == null) {
            return;
        }
        for (UriInterceptor interceptor : interceptors) {
            uriHandler.addInterceptor(interceptor);
        }
        List<String> schemes = TextUtils.isEmpty(scheme) ? defaultSchemes : Arrays.asList(scheme);
        for (String s : schemes) {
            routes.put(key(s, host, path), uriHandler);
        }
    }

    private static UriHandler toHandler(Object handler) {
        if (handler instanceof UriHandler) {
            return (UriHandler) handler;
        }
        if (handler instanceof Class) {
            handler = ((Class<?>) handler).getName();
        }
        if (!(handler instanceof String)) {
            return null;
        }
        final String className = (String) handler;
        // Handler classes are made when first used; any other class name is an activity.
        try {
            Class<?> clazz = Class.forName(className, false, UriAnnotationHandler.class.getClassLoader());
            if (UriHandler.class.isAssignableFrom(clazz)) {
                return (UriHandler) clazz.getDeclaredConstructor().newInstance();
            }
        } catch (ClassNotFoundException e) {
            // not in this build: opening the link ends in "not found"
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
        return new ActivityClassHandler(className);
    }

    private static String key(String scheme, String host, String path) {
        String p = path == null ? "" : path;
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return scheme + "://" + (host == null ? "" : host) + p;
    }

    public UriHandler findHandler(@NonNull UriRequest request) {
        android.net.Uri uri = request.getUri();
        if (uri.getScheme() == null) {
            return null;
        }
        return routes.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
    }

    @Override
    protected void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback) {
        UriHandler handler = findHandler(request);
        if (handler == null) {
            // As the library's last handler: a link not in the table goes to the host as a VIEW intent
            // of this app, opened by the activity whose intent filter (manifest) takes it.
            handler = new AbsActivityHandler() {
                @NonNull
                @Override
                protected Intent createIntent(@NonNull UriRequest request) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUri())
                            .setPackage(request.getContext().getPackageName());
                    Bundle extras = request.getField(Bundle.class, Router.FIELD_INTENT_EXTRA, null);
                    return extras == null ? intent : intent.putExtras(extras);
                }
            };
        }
        handler.handle(request, callback);
    }
}
