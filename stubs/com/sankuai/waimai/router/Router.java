package com.sankuai.waimai.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.annotation.RouterService;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;
import com.sankuai.waimai.router.generated.RouterIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WMRouter library (no registry serves it): opens app links through the handlers
 * and activities registered for scheme://host/path, and hands out the services registered by
 * interface and key. With no annotation processor, init() registers the classes listed in
 * generated.RouterIndex by reading their @RouterUri / @RouterService annotations at run time.
 */
public class Router {
    /** Request field holding the Bundle of extras handed to the opened activity. */
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";

    private static final String TAG = "Router";
    private static volatile UriAnnotationHandler uriTable;
    private static final List<ServiceEntry> services = new CopyOnWriteArrayList<>();
    private static final ConcurrentHashMap<String, Object> singletons = new ConcurrentHashMap<>();

    private static final class ServiceEntry {
        final String interfaceName;
        final String key;
        final String implName;
        final boolean singleton;

        ServiceEntry(String interfaceName, String key, String implName, boolean singleton) {
            this.interfaceName = interfaceName;
            this.key = key;
            this.implName = implName;
            this.singleton = singleton;
        }
    }

    /**
     * Sets up the link table for the given default schemes (used by routes without a scheme) and
     * registers every class of generated.RouterIndex. Call once, from Application.onCreate.
     */
    public static synchronized void init(@NonNull Context context, String... defaultSchemes) {
        uriTable = new UriAnnotationHandler(defaultSchemes);
        services.clear();
        singletons.clear();
        for (String className : RouterIndex.CLASSES) {
            registerAnnotated(className);
        }
    }

    private static UriAnnotationHandler table() {
        if (uriTable == null) {
            throw new IllegalStateException("Router.init has not run");
        }
        return uriTable;
    }

    /**
     * Registers one class by its annotations: a link module (IUriAnnotationInit), a @RouterUri
     * handler or activity, and/or a @RouterService implementation. A class missing from the build
     * is skipped.
     */
    public static void registerAnnotated(@NonNull String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className, false, Router.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "not in this build: " + className);
            return;
        }
        if (IUriAnnotationInit.class.isAssignableFrom(clazz)) {
            ((IUriAnnotationInit) newInstance(clazz)).init(table());
        }
        RouterUri uri = clazz.getAnnotation(RouterUri.class);
        if (uri != null) {
            UriInterceptor[] interceptors = new UriInterceptor[uri.interceptors().length];
            for (int i = 0; i < interceptors.length; i++) {
                interceptors[i] = (UriInterceptor) newInstance(uri.interceptors()[i]);
            }
            for (String path : uri.path()) {
                table().register(uri.scheme(), uri.host(), path, className, false, interceptors);
            }
        }
        RouterService service = clazz.getAnnotation(RouterService.class);
        if (service != null) {
            String[] keys = service.key().length == 0 ? new String[]{""} : service.key();
            for (Class<?> iface : service.interfaces()) {
                for (String key : keys) {
                    registerService(iface, key, className, service.singleton());
                }
            }
        }
    }

    public static void registerService(@NonNull Class<?> iface, String key, @NonNull String implName, boolean singleton) {
        services.add(new ServiceEntry(iface.getName(), key == null ? "" : key, implName, singleton));
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }

    private static <T> T create(ServiceEntry entry, Class<T> iface) {
        Object instance = entry.singleton ? singletons.get(entry.implName) : null;
        if (instance == null) {
            try {
                instance = newInstance(Class.forName(entry.implName));
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "not in this build: " + entry.implName);
                return null;
            }
            if (entry.singleton) {
                Object previous = singletons.putIfAbsent(entry.implName, instance);
                if (previous != null) {
                    instance = previous;
                }
            }
        }
        return iface.cast(instance);
    }

    /**
     * @return the implementation registered for the interface under key, or null
     */
    public static <T> T getService(@NonNull Class<T> iface, String key) {
        String k = key == null ? "" : key;
        for (ServiceEntry entry : services) {
            if (entry.interfaceName.equals(iface.getName()) && entry.key.equals(k)) {
                return create(entry, iface);
            }
        }
        return null;
    }

    /**
     * @return every implementation registered for the interface, whatever its key
     */
    @NonNull
    public static <T> List<T> getAllServices(@NonNull Class<T> iface) {
        List<T> result = new ArrayList<>();
        for (ServiceEntry entry : services) {
            if (entry.interfaceName.equals(iface.getName())) {
                T service = create(entry, iface);
                if (service != null) {
                    result.add(service);
                }
            }
        }
        return result;
    }

    public static void startUri(@NonNull Context context, String uri) {
        new UriRequest(context, uri).start();
    }

    /**
     * Opens the request's link. The link's query parameters become the extras of the opened screen
     * when the caller gave none. The result code (UriResult) is left on the request.
     */
    public static void startUri(@NonNull final UriRequest request) {
        if (request.getField(Bundle.class, FIELD_INTENT_EXTRA, null) == null) {
            Bundle extras = new Bundle();
            Uri uri = request.getUri();
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    extras.putString(name, uri.getQueryParameter(name));
                }
            }
            request.putField(FIELD_INTENT_EXTRA, extras);
        }
        table().handle(request, new UriCallback() {
            @Override
            public void onNext() {
            }

            @Override
            public void onComplete(int resultCode) {
                request.setResultCode(resultCode);
                if (resultCode != UriResult.CODE_SUCCESS) {
                    Log.w(TAG, "no screen opened for " + request + " (" + resultCode + ")");
                }
            }
        });
    }
}
