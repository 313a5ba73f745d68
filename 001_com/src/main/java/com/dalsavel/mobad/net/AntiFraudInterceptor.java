/*
 * An OkHttp interceptor that rewrites the response body for API paths registered with
 * EncryptApiProvider, passing the body text through that path's BaseApiInterceptorParser. The
 * request itself always proceeds unchanged. A response is returned untouched when it is
 * unsuccessful, has no body, or belongs to an unregistered path.
 */
package com.dalsavel.mobad.net;

import com.dalsavel.mobad.antifraud.BaseApiInterceptorParser;
import com.dalsavel.mobad.antifraud.EncryptApiProvider;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.TextUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class AntiFraudInterceptor implements Interceptor {

    private final EncryptApiProvider mApiProvider = new EncryptApiProvider();

    private static final String TAG = "antifraud_interceptor";

    /**
     * Rebuilds the response with a new in-memory body that keeps the original content type. A null
     * string becomes an empty body, and a response without a body is returned as it is.
     */
    private Response makeNewResponse(Response response, String responseString) {
        if (response != null && response.body() != null) {
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), responseString == null ? "" : responseString)).build();
        } else {
            return response;
        }
    }

    /**
     * 防作弊加密接口
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) return null;
        Request request = chain.request();

        Response response = chain.proceed(request);
        if (request.url() == null || response == null || response.body() == null || !response.isSuccessful())
            return response;
        String path = request.url().encodedPath();

        // Matching uses the encoded path only, with no host or query string.
        if (!mApiProvider.contains(path)) {
            return response;
        }

        String bodyString = "";
        // The original body is closed here. If reading fails, the error is passed on to the
        // caller as an IOException.
        try (ResponseBody body = response.body(); BufferedSource source = body.source()) {
            bodyString = source.readString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }

        // Once the original body has been read and closed, every return below has to wrap the text
        // in a fresh body, even an empty one, because the old body cannot be read again.
        if (TextUtil.isEmpty(bodyString)) {
            return makeNewResponse(response, bodyString);
        }

        BaseApiInterceptorParser parser = mApiProvider.getParser(path);

        if (parser != null) {
            bodyString = parser.parse(bodyString);
            response = makeNewResponse(response, bodyString);
            if (KMAdLogCat.isDebug) {
                KMAdLogCat.d(TAG, "make new response ready");
            }
        } else {
            // A registered path with no parser gets its unchanged text back in a fresh body.
            response = makeNewResponse(response, bodyString);
        }

        return response;
    }
}
