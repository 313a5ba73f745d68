/*
 * Hands out dynamic proxies for Retrofit service interfaces, and the real service lookup waits
 * until a method is called. A call on the proxy goes to ProxyHandler. It fetches the Retrofit-made
 * implementation from RetrofitManager, caching it by the interface's canonical name, finds the
 * matching method by name and parameter types, and invokes it. Methods returning Observable are
 * instead wrapped in Observable.defer, so the lookup and invocation happen per subscription on
 * Schedulers.single() and the resulting stream is subscribed on Schedulers.io(). register passes a
 * NetworkConfig to the same RetrofitManager that creates the services.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {

    /**
     * Service implementations keyed by the interface's canonical name; filled only when getService
     * is called with isCache true.
     */
    public Map<String, Object> cache;

    public ServiceLocator() {
        cache = new ConcurrentHashMap<>(12);
    }

    public static class SingletonHolder {
        public static ServiceLocator instance = new ServiceLocator();

        public static ServiceLocator getInstance() {
            return instance;
        }
    }

    public static ServiceLocator getDefault() {
        return ServiceLocator.SingletonHolder.getInstance();
    }

    public <T> T createProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class<?>[]{clazz}, new ProxyHandler(this, clazz));
    }

    /**
     * With isCache false a fresh service is created on each call and not stored; with true the
     * cached one is reused once present.
     */
    public final <T> T getService(Class<T> clazz, boolean isCache) {
        T serviceObj;
        String clazzName = clazz.getCanonicalName();
        if (isCache) {
            if (cache.get(clazzName) != null) {
                serviceObj = (T) cache.get(clazzName);
                return serviceObj;
            }
        }

        RetrofitManager manager = RetrofitManager.getInstance();
        serviceObj = manager.create(clazz);
        if (isCache) {
            cache.put(clazzName, serviceObj);
        }
        return serviceObj;
    }

    public static class ProxyHandler implements InvocationHandler {

        public final ServiceLocator locator;
        public final Class serviceClass;

        public ProxyHandler(ServiceLocator locator, Class clazz) {
            this.locator = locator;
            this.serviceClass = clazz;
        }

        @Override
        public Object invoke(Object proxy, final Method method, @Nullable final Object[] args) throws Throwable {
            // Only a declared return type of exactly Observable takes the deferred path; every
            // other return type, including other Rx types, is invoked synchronously on the calling
            // thread.
            if (!(method.getReturnType() == Observable.class)) {
                Object service = getServiceFor(locator, serviceClass, true);
                Method serviceMethod = resolveMethod(locator, serviceClass, method);
                return serviceMethod.invoke(service, args);
            }
            // Nothing runs until subscription, and each subscription repeats the lookup and calls
            // the service method again.
            return Observable.defer(new ObservableCall(this, method, args)).subscribeOn(
                    Schedulers.single());
        }

        public class ObservableCall implements Callable<ObservableSource<?>> {

            public final ProxyHandler handler;
            public final Method method;
            public final Object[] args;

            public ObservableCall(ProxyHandler handler, Method method, Object[] args) {
                this.handler = handler;
                this.method = method;
                this.args = args;
            }

            @Override
            public ObservableSource<?> call() throws Exception {
                Object service = getServiceFor(handler.locator, handler.serviceClass, true);
                Method serviceMethod = resolveMethod(handler.locator, handler.serviceClass, method);
                Observable<?> result = (Observable<?>) serviceMethod.invoke(service, args);
                return result.subscribeOn(Schedulers.io());
            }
        }
    }

    public static Object getServiceFor(ServiceLocator locator, Class serviceInterface, boolean isCache) {
        return locator.getService(serviceInterface, isCache);
    }

    public static Method resolveMethod(ServiceLocator locator, Class mainInterface, Method method) throws NoSuchMethodException {
        return locator.findMethod(mainInterface, method);
    }

    public final <T> Method findMethod(Class<T> clazz, Method method) throws NoSuchMethodException {
        // Matches by name and parameter types among the interface's public methods, including
        // inherited ones.
        return clazz.getMethod(method.getName(), method.getParameterTypes());
    }

    public void register(NetworkConfig config) {
        RetrofitManager manager = RetrofitManager.getInstance();
        manager.setConfig(config);
    }

}
