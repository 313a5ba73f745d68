/*
 * Adds extra query parameters to a routed URI. A Map placed in the request's fields under
 * APPEND_PARAMS_KEY is merged into the URI through UriBuilder.appendParams, and the chain then
 * continues with onNext. Requests without that field pass through with their URI unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriCallback;

/**
 * 将追加参数写入请求的uri
 */
public class UriParamInterceptor implements UriInterceptor {
    /**
     * 请求中此key对应的Map会作为参数追加到uri上
     */
    public static final String APPEND_PARAMS_KEY = "com.sankuai.waimai.router.UriParamInterceptor.uri_append_params";

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        appendParams(request);
        callback.onNext();
    }

    /**
     * 将请求中的追加参数写入uri
     */
    public void appendParams(@NonNull UriRequest request) {
        Map<String, String> params = request.getField(Map.class, APPEND_PARAMS_KEY);
        if (params != null) {
            request.setUri(UriBuilder.appendParams(request.getUri(), params));
        }
    }
}
