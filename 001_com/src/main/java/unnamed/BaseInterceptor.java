package unnamed;

import okhttp3.Interceptor;

/**
 * 可开关的 OkHttp 拦截器：isEnabled 且 shouldIntercept 时才由调用方挂入处理
 */
public abstract class BaseInterceptor implements Interceptor {
    public abstract boolean shouldIntercept(Interceptor.Chain chain);

    public abstract boolean isEnabled();
}
