package unnamed;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Runs database work off the main thread: each call becomes an Observable on the io scheduler.
 */
public class RxScheduler {
    private static final RxScheduler INSTANCE = new RxScheduler();

    public static RxScheduler getInstance() {
        return INSTANCE;
    }

    public <T> Observable<T> execute(Callable<T> callable) {
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io());
    }
}
