/*
 * Sorts stream errors into three paths. IThrowable errors go to a global handler and then to
 * onResponseError. A CompositeException is checked for a TLS handshake failure before onNetError,
 * and any other error goes straight to onNetError. Subclasses override the empty hooks and can
 * turn off the error toast with toastWhenResponseError.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.IThrowableFunction;
import com.torlebex.qmsdk.base.exception.IThrowable;
import com.torlebex.qmsdk.base.exception.QMCoreThrowableHandler;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import javax.net.ssl.SSLHandshakeException;

public abstract class GlobalErrorObserver<T> extends BaseObserver<T> {
    /**
     * Runs the handler from getThrowableHandle on the main thread. When the handler reports the
     * error as not handled, the filter lets the value through and doOnNext shows the error title
     * as a toast, unless this observer's toastWhenResponseError returns false.
     */
    private void throwableGlobalHandle(final Throwable e) {
        Observable.just(e).map(new Function<Throwable, Boolean>() {

            @Override
            public Boolean apply(@NonNull Throwable throwable) throws Exception {
                KMAdLogCat.d(String.format("throwableGlobalHandle handled Thread = %1s", Thread.currentThread().getName()));
                // Uses the outer e rather than the argument; both are the same object because the
                // stream starts from just(e). The cast holds because onError calls this only for
                // IThrowable.
                return getThrowableHandle().apply((IThrowable) e);
            }
        }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(@NonNull Boolean handled) throws Exception {
                KMAdLogCat.d(String.format("throwableGlobalHandle Predicate Thread = %1s", Thread.currentThread().getName()));
                return !handled;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GlobalErrorObserver<Boolean>() {
            @Override
            public void doOnNext(@NonNull Boolean handled) {
                KMAdLogCat.d(String.format("throwableGlobalHandle doOnNext Thread = %1s", Thread.currentThread().getName()));
                KMAdLogCat.d(String.format("throwableGlobalHandle doOnNext handled? = %1s", handled));
                // GlobalErrorObserver.this is the outer observer, so the outer subclass's toast
                // setting applies, not the inner one's.
                if (GlobalErrorObserver.this.toastWhenResponseError()) {
                    KMADToast.setNewToastIntShort(AppContextHolder.getContext(), ((IThrowable) e).getErrors().title, Gravity.CENTER);
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                KMAdLogCat.d("throwableGlobalHandle onComplete");
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                KMAdLogCat.d(String.format("throwableGlobalHandle onError = %1s", throwable.getMessage()));
            }
        });

    }

    /**
     * error handled OnNext will not execute
     */
    public IThrowableFunction getThrowableHandle() {
        return new QMCoreThrowableHandler();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        boolean isSSl = false;
        if (e instanceof IThrowable) {
            throwableGlobalHandle(e);
            // onResponseError is called here directly, while the handler chain above is only
            // subscribed on the main-thread scheduler, so onResponseError does not wait for the
            // handler's result.
            onResponseError(((IThrowable) e).getErrors());

        } else if (e instanceof CompositeException) {
            List<Throwable> list = ((CompositeException) e).getExceptions();
            for (Throwable error : list) {
                // The break stops at the first handshake failure, and onNetError runs afterwards
                // whether or not one was found.
                if (error instanceof SSLHandshakeException) {
                    isSSl = true;
                    break;
                }
            }
            if (isSSl) {
                onSSlException();
            }
            onNetError(e);
        } else {
            this.onNetError(e);
        }
    }

    public void onNetError(@NonNull Throwable e) {

    }

    /**
     * A failed TLS handshake mostly comes from a wrong device clock: the current screen shows the time-error dialog.
     */
    public void onSSlException() {
        // The dialog is shown only when the current activity is a BaseProjectActivity; in any
        // other case nothing happens.
        Activity activity = AppManager.getInstance().getCurrentActivity();
        if (activity instanceof BaseProjectActivity) {
            ((BaseProjectActivity) activity).getDialogHelper().addAndShowDialog(TimeErrorDialog.class);
        }
    }

    public boolean toastWhenResponseError() {
        return true;
    }

    public void onResponseError(@NonNull BaseResponse.Errors error) {

    }
}
