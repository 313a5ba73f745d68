package com.torlebex.qmsdk.base.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base view model: keeps its Rx subscriptions until it is cleared, and holds the live data every
 * screen observes (a message to show, a load status, an error code).
 */
public class KMBaseViewModel extends ViewModel {
    public final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public final ViewModelManager mViewModelManager = new ViewModelManager();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> statusCodeData = new MutableLiveData<>();
    public MutableLiveData<Integer> exceptionIntLiveData = new MutableLiveData<>();
    public final List<Object> mModels = new ArrayList<>();

    /**
     * Keeps a model that this view model reads from for as long as it lives.
     */
    public void addModel(Object model) {
        mModels.add(model);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<String> getErrorMessageLiveData() {
        return messageLiveData;
    }

    /**
     * The load status of the page (1 loading, 2 shown, 3 empty, 4 no network, 5 error).
     */
    public MutableLiveData<Integer> getLoadStatusLiveData() {
        return statusCodeData;
    }

    public MutableLiveData<Integer> getExceptionIntLiveData() {
        return exceptionIntLiveData;
    }

    public String getString(Context context, int resId) {
        return context.getString(resId);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mCompositeDisposable.clear();
    }

    /**
     * Runs a request on the io threads, delivers it on the main thread, and ties its subscription
     * to this view model.
     */
    public class ViewModelManager {
        public <T> Observable<T> apply(Observable<T> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            addDisposable(disposable);
                        }
                    });
        }
    }
}
