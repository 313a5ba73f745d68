/*
 * Runs a payment as an RxJava chain: on a new thread the encoded order string is decoded and
 * parsed by Gson into the subclass's order type, passed to callPaySdk, then swapped for the
 * observable that createObservableSource returns. Results come back on the Android main thread and
 * are turned into PayCallback calls. Subclasses supply callPaySdk and may override
 * createObservableSource to wait for an asynchronous result and end() to clean up, which runs
 * after an error or completion.
 */
package com.km.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

public abstract class QmBasePay <T> extends QMPay{

    public QmBasePay(Activity activity) {
        super(activity);
    }

    /**
     * Any failure while decoding or parsing becomes a PayException with
     * STATUS_CREATE_ORDER_FAILED, keeping the original exception as its real throwable.
     */
    public T parseOrder(Class<T> clazz) throws PayException {
        try {
            String order = PayUtils.strDeCode(this.order);
            Gson gson = new Gson();
            return gson.fromJson(order , clazz);
        }catch (Exception e){
            PayException throwable = new PayException(activity.getResources().getString(R.string.pay_order_error),PayException.STATUS_CREATE_ORDER_FAILED);
            throwable.setRealThrowable(e);
            throw throwable;
        }
    }

    // Resolves the order type from the subclass's generic parameter
    private Class<T> getDeclaredOrderClass(){
        // Works only when the runtime class directly extends QmBasePay with a concrete type, as
        // AliPay extends QmBasePay<AliPayOrder> yields AliPayOrder.class; otherwise the cast
        // throws and pay reports it through onError.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType param = (ParameterizedType) type;
        return (Class<T>)param.getActualTypeArguments()[0];
    }

    public void pay(){
        // An empty or null order is reported at once with status 0, without payStart or end.
        if(TextUtils.isEmpty(order)){
            PayException exception = new PayException(activity.getResources().getString(R.string.pay_order_error));
            if(callback != null){
                callback.payError(exception);
            }
            return;
        }

        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return parseOrder(getDeclaredOrderClass());
            }
        }).map(new Function<T, Boolean>(){
            @Override
            public Boolean apply(@NonNull T t) throws Exception {
                callPaySdk(t);
                return true;
            }
        }).flatMap( new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                // The returned source decides when the flow ends; the default emits one true and
                // completes.
                return createObservableSource();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onStart(){
                        super.onStart();
                        if(callback != null){
                            callback.payStart();
                        }
                    }

                    @Override
                    public void onNext(@NonNull Boolean boo) {
                        if(callback != null){
                            callback.paySuccess();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(callback != null) {
                            // PayExceptions pass through unchanged; any other error is wrapped
                            // with its message and status 0.
                            if (e instanceof PayException) {
                                callback.payError((PayException) e);
                            } else {
                                PayException exception = new PayException(e.getMessage());
                                exception.setRealThrowable(e);
                                callback.payError(exception);
                            }
                        }
                        end();
                    }

                    @Override
                    public void onComplete() {
                        end();
                    }
                });


    }

    /**
     * Hook for subclasses; runs once the chain errors or completes.
     */
    public void end(){

    }

    public ObservableSource<Boolean> createObservableSource(){
        return Observable.just(true);
    }

    public abstract void callPaySdk(T order)throws PayException;
}
