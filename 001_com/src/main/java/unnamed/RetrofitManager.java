/*
 * Supplies one shared instance that lazily builds a ServiceFactory from a NetworkConfig and turns
 * service interfaces into instances. setConfig must run before getRetrofit or create, because
 * buildRetrofit reads config on every step. getRetrofit builds the factory on its first call using
 * the base URL; if building throws, it makes one more attempt with the fallback URL. The factory
 * is cached only when a build succeeds, so a null result makes the next getRetrofit try again.
 * getHttpClient separately creates and caches a NetworkClient that the factory code here does not
 * use.
 */
package unnamed;

import com.torlebex.network.core.NetworkClient;

import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public ServiceFactory retrofit;
    public NetworkClient httpClient;
    public NetworkConfig config;

    public RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 构建服务工厂，失败时可回退到备用地址
     */
    public final ServiceFactory buildRetrofit(String baseUrl, final boolean isFallback) {
        try {
            final ServiceFactory.Builder builder;
            builder = new ServiceFactory.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create());
            // 添加自定义拦截器
            if (this.config.getNetworkOptions().getInterceptors() != null) {
                for (Interceptor interceptor : this.config.getNetworkOptions().getInterceptors()) {
                    builder.addInterceptor(interceptor);
                }
            }
            //添加自定义CallAdapter工厂，没有则使用默认工厂
            if (this.config.getNetworkOptions().getCallAdapterFactories() != null) {
                for (CallAdapter.Factory callAdapterFactory : this.config.getNetworkOptions().getCallAdapterFactories()) {
                    builder.addCallAdapterFactory(callAdapterFactory);
                }
            } else {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            //存在自定义客户端时使用它
            if (this.config.getNetworkOptions().getClient() != null) {
                builder.client(this.config.getNetworkOptions().getClient());
            }
            //存在自定义CallFactory时使用它
            if (this.config.getNetworkOptions().getCallFactory() != null) {
                builder.callFactory(this.config.getNetworkOptions().getCallFactory());
            }


            return builder.build();

        } catch (Exception e) {
            // The recursive call passes false, so it reaches at most one fallback attempt; if that
            // also throws, the method returns null.
            if (isFallback) {
                return buildRetrofit((this.config.getFallbackUrl()), false);
            } else {
                return null;
            }

        }
    }

    /**
     * 获取网络客户端
     */
    public NetworkClient getHttpClient() {
        if (this.httpClient == null) {
            this.httpClient = new NetworkClient();
        }
        return this.httpClient;

    }

    /**
     * 创建服务接口实例
     */
    public <T> T create(final Class<T> service) {
        // create goes through getRetrofit, so it triggers the lazy build on its first use.
        return getRetrofit().create(service);
    }

    public final ServiceFactory getRetrofit() {
        if (this.retrofit == null) {
            // The fallback is allowed only from this entry point.
            this.retrofit = buildRetrofit(this.config.getBaseUrl(), true);

        }
        return this.retrofit;

    }


    public void setConfig(NetworkConfig config) {
        this.config = config;
    }

    public static class SingletonHolder {
        /**
         * Created eagerly when SingletonHolder is first loaded.
         */
        public static RetrofitManager INSTANCE = new RetrofitManager();

        public static RetrofitManager getInstance() {
            return INSTANCE;
        }
    }
}
