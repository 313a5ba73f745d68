/*
 * Sends synchronous POST requests through one shared OkHttp client. `executeRequest` sets headers
 * from the params, then posts a JSON body when one is present, otherwise a multipart or
 * URL-encoded form built from the param map. The client is built lazily on the first `getClient`
 * call from whatever is in `interceptors` at that moment. Both the manager and the client are
 * static double-checked singletons.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {

    /**
     * Double-checked locking on the class; the `volatile` field lets other threads see a fully
     * constructed instance without taking the lock.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public static volatile HttpClientManager instance;
    public final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public List<Interceptor> interceptors = new ArrayList<>();

    /**
     * Blocks until the response arrives, so it must run off the Android main thread. The caller
     * owns the returned `Response` and must close it. Every path posts, so a request with no JSON
     * and no params still goes out as an empty form POST.
     */
    public Response executeRequest(String url, RequestParams params, boolean isMultipart) throws IOException {
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        addHeaders(requestBuilder, params.getHeaders());
        // A non-empty JSON body wins: `isMultipart` and the param map are then ignored.
        if (!TextUtils.isEmpty(params.jsonBody)) {
            requestBuilder.post(RequestBody.create(jsonMediaType, params.jsonBody));
        } else {
            if (isMultipart) {
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                multipartBodyBuilder.setType(MultipartBody.FORM);
                addMultipartParams(multipartBodyBuilder, params.getParams());
                requestBuilder.post(multipartBodyBuilder.build());
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                addFormParams(builder, params.getParams());
                requestBuilder.post(builder.build());
            }

        }
        final Request request = requestBuilder.build();
        return getClient().newCall(request).execute();
    }

    /**
     * Blank or literal "null" values are sent as empty strings, e.g. {a:"null", b:""} becomes a=
     * and b= with nothing after either. A null or empty map adds no fields.
     */
    public void addFormParams(FormBody.Builder builder, ConcurrentHashMap<String, String> params) {
        if (params != null && !params.isEmpty()) {
            final Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    builder.add(key, "");
                } else {
                    builder.add(key, params.get(key));
                }
            }
        }
    }

    /**
     * Same rule as the form version: blank or "null" values become empty form-data parts.
     */
    public void addMultipartParams(MultipartBody.Builder builder, ConcurrentHashMap<String, String> upLoadFormData) {
        if (upLoadFormData != null && !upLoadFormData.isEmpty()) {
            final Iterator<String> iterator = upLoadFormData.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = upLoadFormData.get(key);
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    builder.addFormDataPart(key, "");
                } else {
                    builder.addFormDataPart(key, upLoadFormData.get(key));
                }
            }
        }
    }

    /**
     * "User-Agent" goes through `set`, which replaces any earlier value for that name. Every other
     * key is appended with `add`.
     */
    public void addHeaders(Request.Builder requestBuilder, ConcurrentHashMap<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            final Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("User-Agent")) {
                    builder.set("User-Agent", headers.get(key));
                } else {
                    builder.add(key, headers.get(key));
                }
            }
            // Headers on the request are replaced only when the map has entries; a null or empty
            // map leaves the builder's headers as they were.
            requestBuilder.headers(builder.build());
        }
    }

    /**
     * Replaces the shared static client for every caller. This is the only way to apply
     * interceptors added after the first `getClient` call.
     */
    public void setClient(OkHttpClient client) {
        HttpClientManager.client = client;
    }

    public static volatile OkHttpClient client;

    /**
     * `interceptors` is read only while the client is first built; later additions to the list are
     * not picked up by an existing client.
     */
    public final OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientManager.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Reads and connects time out after 60 seconds, writes after 80.
                    builder.readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).writeTimeout(80, TimeUnit.SECONDS);
                    for (Interceptor inter : interceptors) {
                        builder.addInterceptor(inter);
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }
}
