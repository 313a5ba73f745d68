package com.dalsavel.mobad.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>配置CacheControl缓存策略
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        Response originalResponse = chain.proceed(request);

        // Only this exact path is cacheable, for 30 × 60 = 1800 seconds. Every other response is
        // marked no-store.
        if ("/api/ad/union/sdk/v1/get-adv-code-info".equals(path)) {
            // 30分钟后过期
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "max-age=" + 30 * 60)
                    .build();
        }

        // 不需要缓存
        return originalResponse.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "no-store")
                .build();
    }
}
