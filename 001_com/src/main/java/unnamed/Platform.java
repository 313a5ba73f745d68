/*
 * Selects the runtime platform once and supplies the defaults that depend on it: the callback
 * executor, the default call adapter and converter factories with their counts, and support for
 * interface default methods. findPlatform tries android.os.Build first, then java.util.Optional,
 * and falls back to the base class; the result is held in PLATFORM. In each class, each count
 * method returns the size of the matching list. For example, Android on API 24 or later gives two
 * adapters and one converter, and below 24 it gives one and zero.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class Platform {
  public static final Platform PLATFORM = findPlatform();

  public static Platform get() {
    return PLATFORM;
  }

  /**
   * Android is checked first because API 24 and later also provide java.util.Optional. The first
   * class that loads decides the type.
   */
  public static Platform findPlatform() {
    try {
      Class.forName("android.os.Build");
      return new Android();
    } catch (ClassNotFoundException ignored) {
    }
    try {
      Class.forName("java.util.Optional");
      return new Java8();
    } catch (ClassNotFoundException ignored) {
    }
    return new Platform();
  }

  @Nullable
  public Executor defaultCallbackExecutor() {
    return null;
  }

  public int getCallAdapterFactoryCount() {
    return 1;
  }

  public int getConverterFactoryCount() {
    return 0;
  }

  @Nullable
  public Object invokeDefaultMethod(
      Method method,
      Class<?> declaringClass,
      Object proxy,
      @Nullable Object... args)
      throws Throwable {
    // The base and Android platforms throw here; only Java8 overrides this method.
    throw new UnsupportedOperationException();
  }

  public boolean isDefaultMethod(Method method) {
    return false;
  }

  /**
   * A non-null executor is wrapped in ExecutorCallAdapterFactory, and otherwise the shared
   * DefaultCallAdapterFactory instance is used. Either way the list has exactly one element.
   */
  public List<? extends CallAdapter.Factory> defaultCallAdapterFactories(@Nullable Executor callbackExecutor) {
    if (callbackExecutor != null) {
      return Collections.singletonList(new ExecutorCallAdapterFactory(callbackExecutor));
    }

    return Collections.singletonList(DefaultCallAdapterFactory.INSTANCE);
  }

  public List<? extends Converter.Factory> defaultConverterFactories() {
    return Collections.emptyList();
  }

  public static class Android extends Platform {
    @Override
    public Executor defaultCallbackExecutor() {
      return new MainThreadExecutor();
    }

    @Override
    public int getCallAdapterFactoryCount() {
      return Build.VERSION.SDK_INT >= 24 ? 2 : 1;
    }

    @Override
    public int getConverterFactoryCount() {
      return Build.VERSION.SDK_INT >= 24 ? 1 : 0;
    }

    @Override @IgnoreJRERequirement // Only called on API 24+.
    public boolean isDefaultMethod(Method method) {
      // The SDK check comes first, so Method.isDefault is called only on API 24 and later.
      return Build.VERSION.SDK_INT >= 24 && method.isDefault();
    }

    @Override
    public List<? extends CallAdapter.Factory> defaultCallAdapterFactories(@Nullable Executor callbackExecutor) {
      // Android expects the executor from defaultCallbackExecutor, so a null executor raises
      // AssertionError.
      if (callbackExecutor == null) throw new AssertionError();
      ExecutorCallAdapterFactory executorFactory =
          new ExecutorCallAdapterFactory(callbackExecutor);
      // On API 24 and later, CompletableFutureCallAdapterFactory is placed before the executor
      // factory.
      return Build.VERSION.SDK_INT >= 24
          ? Arrays.asList(CompletableFutureCallAdapterFactory.INSTANCE, executorFactory)
          : Collections.singletonList(executorFactory);
    }

    @Override
    public List<? extends Converter.Factory> defaultConverterFactories() {
      return Build.VERSION.SDK_INT >= 24
          ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
          : Collections.<Converter.Factory>emptyList();
    }

    public static class MainThreadExecutor implements Executor {
      /**
       * The handler is bound to the main looper at construction, so every posted command runs on
       * the main thread.
       */
      private final Handler handler = new Handler(Looper.getMainLooper());

      @Override public void execute(Runnable command) {
        handler.post(command);
      }
    }
  }

  @IgnoreJRERequirement // Only classloaded and used on Java 8.
  public static class Java8 extends Platform {
    @Override
    public int getCallAdapterFactoryCount() {
      return 2;
    }

    @Override
    public int getConverterFactoryCount() {
      return 1;
    }

    @Override
    public boolean isDefaultMethod(Method method) {
      return method.isDefault();
    }

    @Override
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
        @Nullable Object... args) throws Throwable {
      // Uses the private Lookup(Class, int) constructor with -1, which has every bit set, as the
      // int argument. unreflectSpecial then calls the interface's default body on the given
      // object, bypassing its override.
      Constructor<MethodHandles.Lookup> constructor =
          MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
      constructor.setAccessible(true);
      return constructor.newInstance(declaringClass, -1)
          .unreflectSpecial(method, declaringClass)
          .bindTo(object)
          .invokeWithArguments(args);
    }

    @Override
    public List<? extends CallAdapter.Factory> defaultCallAdapterFactories(@Nullable Executor callbackExecutor) {
      // The CompletableFuture adapter always comes first. The second slot holds the executor
      // factory, or the default factory when no executor is given, and the list is returned
      // unmodifiable.
      List<CallAdapter.Factory> adapters = new ArrayList<>(2);
      adapters.add(CompletableFutureCallAdapterFactory.INSTANCE);
      if (callbackExecutor != null) {
        adapters.add(new ExecutorCallAdapterFactory(callbackExecutor));
      } else {
        adapters.add(DefaultCallAdapterFactory.INSTANCE);
      }
      return Collections.unmodifiableList(adapters);
    }

    @Override
    public List<? extends Converter.Factory> defaultConverterFactories() {
      return Collections.singletonList(OptionalConverterFactory.INSTANCE);
    }
  }
}
