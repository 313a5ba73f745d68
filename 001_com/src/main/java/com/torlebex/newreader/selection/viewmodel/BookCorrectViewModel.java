package com.torlebex.newreader.selection.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.newreader.selection.api.BookCorrectApi;
import com.torlebex.newreader.selection.entity.BookCorrectEntity;
import com.torlebex.newreader.selection.entity.BookCorrectResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.ModelManager;

/**
 * Sends an error report; the commit status is 1 when the request failed (network), 2 when the
 * back end refused it, 3 when it was taken.
 */
public class BookCorrectViewModel extends ViewModel {
    public static final int STATUS_NET_ERROR = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_SUCCESS = 3;
    private final MutableLiveData<Integer> commitStatus = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<Integer> getCommitStatus() {
        return commitStatus;
    }

    public void commitCorrect(BookCorrectEntity entity) {
        disposables.add(ModelManager.getInstance().get(BookCorrectApi.class).commitCorrect(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookCorrectResponse>() {
                    @Override
                    public void accept(BookCorrectResponse response) {
                        commitStatus.setValue(response.getErrors() == null ? STATUS_SUCCESS : STATUS_FAIL);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        commitStatus.setValue(STATUS_NET_ERROR);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
