/*
 * Turns a stream of Retrofit Responses into a stream of Results, so that failures arrive as items
 * rather than as errors. Each upstream response is wrapped with Result.response. An upstream error
 * becomes one Result.error item followed by completion, while subscription and completion pass
 * straight through.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public final class ResultObservable<T> extends Observable<Result<T>> {
    public final Observable<Response<T>> upstream;

    public ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(Observer<? super Result<T>> observer) {
        upstream.subscribe(new ResultObserver<T>(observer));
    }

    public static class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super Result<R>> downstream;

        public ResultObserver(Observer<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(Response<R> response) {
            downstream.onNext(Result.response(response));
        }

        /**
         * Delivers the failure as a normal item and then completes; if the downstream onNext
         * itself throws, that new throwable is sent to onError instead and completion is skipped.
         */
        @Override
        public void onError(Throwable throwable) {
            try {
                downstream.onNext(Result.error(throwable));
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    // Fatal errors are rethrown; otherwise the onNext failure and the onError
                    // failure are combined and passed to the global RxJava error handler.
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                return;
            }
            downstream.onComplete();
        }


        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
