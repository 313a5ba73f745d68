package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The usual threading of a request: work on the io scheduler, results on the main thread.
 */
public class RxSchedulers {
    private static final RxSchedulers INSTANCE = new RxSchedulers();

    public static RxSchedulers getInstance() {
        return INSTANCE;
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> applyTransformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    /**
     * The observable with its work on the io scheduler and its results on the main thread.
     */
    public <T> Observable<T> schedule(Observable<T> observable) {
        return observable.compose(RxSchedulers.<T>applySchedulers());
    }

    /**
     * A request whose work runs on the io scheduler; the caller picks the result thread.
     */
    public <T> Observable<T> wrapRequest(Observable<T> request) {
        return request.subscribeOn(Schedulers.io());
    }
}
