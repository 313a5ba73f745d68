package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Runs a task after a delay, on the computation threads; the returned Disposable cancels it.
 */
public class RxTimer {

    public static <T> Disposable timer(long delay, TimeUnit unit, final DelayedTask<T> task) {
        return Observable.timer(delay, unit).map(new Function<Long, Object>() {
            @Override
            public Object apply(Long tick) {
                T result = task.call();
                return result == null ? tick : result;
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
}
