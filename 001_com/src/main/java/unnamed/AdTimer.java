package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Runs an ad view's delayed task: after the delay the callback makes its result, which reaches
 * onResult on the main thread; disposing the returned Disposable cancels it.
 */
public class AdTimer {

    public static <T> Disposable delay(long delay, TimeUnit unit, final TimerCallback<T> callback) {
        return Observable.timer(delay, unit)
                .map(new Function<Long, Object[]>() {
                    @Override
                    public Object[] apply(Long tick) {
                        return new Object[]{callback.createResult()};
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void accept(Object[] result) {
                        callback.onResult((T) result[0]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
