package unnamed;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;

/**
 * What RetrofitManager builds its service factory from (handed on through
 * ServiceLocator.register): the base URL, the fallback URL used when the base URL cannot be
 * built, and the options of the HTTP layer.
 */
public class NetworkConfig {
    public final String baseUrl;
    public final String fallbackUrl;
    public final NetworkOptions networkOptions;

    public NetworkConfig(String baseUrl, String fallbackUrl, NetworkOptions networkOptions) {
        this.baseUrl = baseUrl;
        this.fallbackUrl = fallbackUrl;
        this.networkOptions = networkOptions;
    }

    /**
     * The app's own configuration: the first domain, the second as fallback, and the interceptor
     * that picks each request's host from its KM_BASE_URL header.
     */
    public static NetworkConfig createDefault() {
        NetworkOptions options = new NetworkOptions();
        options.interceptors = Collections.<Interceptor>singletonList(new DomainInterceptor());
        return new NetworkConfig(DomainConfig.DOMAIN1_URL, DomainConfig.DOMAIN2_URL, options);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public NetworkOptions getNetworkOptions() {
        return networkOptions;
    }

    /**
     * Null members leave RetrofitManager's defaults in place.
     */
    public static class NetworkOptions {
        public List<Interceptor> interceptors;
        public List<CallAdapter.Factory> callAdapterFactories;
        public OkHttpClient client;
        public Call.Factory callFactory;

        public List<Interceptor> getInterceptors() {
            return interceptors;
        }

        public List<CallAdapter.Factory> getCallAdapterFactories() {
            return callAdapterFactories;
        }

        public OkHttpClient getClient() {
            return client;
        }

        public Call.Factory getCallFactory() {
            return callFactory;
        }
    }
}
