package com.dalsavel.mobad.net;

import android.os.Handler;
import android.os.Looper;

import com.dalsavel.mobad.ads.KMAdErrorCode;
import com.dalsavel.mobad.cache.file.KMGsonRepository;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.DomainInterceptor;

/**
 * 广告SDK自己的网络请求：请求头装饰（HeaderInterceptor）、缓存策略（CacheInterceptor）、
 * 防作弊接口解密（AntiFraudInterceptor），最后由 DomainInterceptor 按宿主的服务器设置改写地址。
 * 回调在主线程，返回体按 NetCallBack 的泛型参数用 Gson 解析。
 */
public class OkhttpUtils {
    private static final String TAG = "OkhttpUtils";
    private static volatile OkhttpUtils instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkhttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(new HeaderProvider()))
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(new AntiFraudInterceptor())
                .addInterceptor(new DomainInterceptor())
                .build();
    }

    public static OkhttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkhttpUtils.class) {
                if (instance == null) {
                    instance = new OkhttpUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * GET 请求（监测链接等），params 拼到 url 上
     *
     * @param sync true 时在当前线程执行
     */
    public <T> void getRequestNoResponse(String url, Map<String, String> headers, Map<String, String> params,
                                         boolean sync, NetCallBack<T> callBack) {
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_REQUEST, "illegal url: " + url);
            return;
        }
        okhttp3.HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        addHeaders(builder, headers);
        execute(builder.build(), sync, callBack);
    }

    /**
     * POST 表单请求
     *
     * @param sync true 时在当前线程执行
     */
    public <T> void postRequest(String url, Map<String, String> params, boolean sync, NetCallBack<T> callBack) {
        if (okhttp3.HttpUrl.parse(url) == null) {
            deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_REQUEST, "illegal url: " + url);
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        execute(new Request.Builder().url(url).post(body.build()).build(), sync, callBack);
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private <T> void execute(Request request, boolean sync, final NetCallBack<T> callBack) {
        Call call = client.newCall(request);
        if (sync) {
            try (Response response = call.execute()) {
                handleResponse(response, callBack);
            } catch (IOException e) {
                deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_REQUEST_FAIL, e.getMessage());
            }
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KMAdLogCat.d(TAG, "request failed: " + call.request().url() + " " + e);
                deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_REQUEST_FAIL, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    handleResponse(response, callBack);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void handleResponse(Response response, NetCallBack<T> callBack) {
        if (callBack == null) {
            return;
        }
        if (!response.isSuccessful()) {
            deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_RESPONSE_ERROR, "http " + response.code());
            return;
        }
        ResponseBody body = response.body();
        String content;
        try {
            content = body == null ? "" : body.string();
        } catch (IOException e) {
            deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_RESPONSE_IOEXCEPTION, e.getMessage());
            return;
        }
        if (content.isEmpty()) {
            deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_RESPONSE_DATA_NULL, "empty body");
            return;
        }
        final T result;
        try {
            result = KMGsonRepository.getInstance().getGson().fromJson(content, resultType(callBack));
        } catch (Exception e) {
            deliverFailed(callBack, KMAdErrorCode.ERROR_CODE_HTTP_RESPONSE_ERROR, "parse error: " + e.getMessage());
            return;
        }
        final NetCallBack<T> target = callBack;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.success(result);
            }
        });
    }

    /**
     * NetCallBack 实现类声明的泛型参数；拿不到时按 String 返回
     */
    private static Type resultType(NetCallBack<?> callBack) {
        for (Class<?> cls = callBack.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == NetCallBack.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }

    private void deliverFailed(final NetCallBack<?> callBack, final int code, final String message) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.failed(code, message);
            }
        });
    }

    public interface NetCallBack<T> {
        void success(T t);

        void failed(int code, String message);
    }
}
