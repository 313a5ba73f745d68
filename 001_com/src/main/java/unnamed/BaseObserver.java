package unnamed;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.exception.IThrowable;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a server answer: an answer that carries errors goes to onError as an IThrowable,
 * any other to doOnNext.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    public abstract void doOnNext(T t);

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && ((BaseResponse) t).getErrors() != null) {
            onError(new ResponseErrorException(((BaseResponse) t).getErrors()));
        } else {
            doOnNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * The errors of an answer, thrown to the observer.
     */
    public static class ResponseErrorException extends RuntimeException implements IThrowable {
        public final BaseResponse.Errors errors;

        public ResponseErrorException(BaseResponse.Errors errors) {
            super(errors.title);
            this.errors = errors;
        }

        @Override
        public BaseResponse.Errors getErrors() {
            return errors;
        }
    }
}
