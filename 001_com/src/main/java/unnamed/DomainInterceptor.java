package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picks each request's host: an Api method names its host key in the header
 * {@code KM_BASE_URL:<key>} (see DomainConfig); the request goes to the key's URL from
 * DomainConfig's map and the header is dropped.
 * <p>
 * With the system property {@code km.backend} (e.g. {@code -Dkm.backend=http://127.0.0.1:8080})
 * every request goes to that server instead, under the path {@code /<key><path>}; a request
 * without the header is given the key of its host in the map (or the host itself).
 */
public class DomainInterceptor implements Interceptor {
    public static final String BACKEND_PROPERTY = "km.backend";

    public final HashMap<String, String> domainMap = new HashMap<>();

    public DomainInterceptor() {
        DomainConfig.DomainMapInitializer.populateDomainMap(domainMap);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder builder = request.newBuilder();
        String key = request.header(DomainConfig.KM_BASE_URL_KEY);
        if (key != null) {
            builder.removeHeader(DomainConfig.KM_BASE_URL_KEY);
            String domain = domainMap.get(key);
            if (domain != null) {
                HttpUrl host = HttpUrl.get(domain);
                url = url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
            }
        } else {
            key = keyOfHost(url.host());
        }
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend != null && !backend.isEmpty()) {
            HttpUrl server = HttpUrl.get(backend);
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port())
                    .encodedPath("/" + key + url.encodedPath()).build();
        }
        return chain.proceed(builder.url(url).build());
    }

    public String keyOfHost(String host) {
        for (Map.Entry<String, String> entry : new TreeMap<>(domainMap).entrySet()) {
            if (HttpUrl.get(entry.getValue()).host().equals(host)) {
                return entry.getKey();
            }
        }
        return host;
    }
}
