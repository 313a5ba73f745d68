/*
 * An OkHttp interceptor that decorates each outgoing request using an IHeaderProvider. The
 * provider's common headers are added only when it accepts the request's origin, while the encoded
 * qm-params header is added to every request. Header entries with null values are skipped.
 */
package com.dalsavel.mobad.net;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求统一添加header
 */
public class HeaderInterceptor implements Interceptor {

    public IHeaderProvider headerProvider;

    public HeaderInterceptor(IHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        HttpUrl httpUrl = originalRequest.url();
        if (headerProvider.checkHeaderDomain(httpUrl.scheme() + "://" + httpUrl.host())) {
            HashMap<String, String> headers = headerProvider.header();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (value != null)
                        builder.addHeader(key, value);
                }
            }
        }
        //添加请求参数
        final String qmParams = headerProvider.getQmParams(httpUrl.toString());
        // The provider receives the full URL, including any query string. addHeader appends, so a
        // header that is already present on the request is kept alongside the new one.
        builder.addHeader("qm-params", qmParams);
        Request compressedRequest = builder
                .build();
        return chain.proceed(compressedRequest);
    }
}
