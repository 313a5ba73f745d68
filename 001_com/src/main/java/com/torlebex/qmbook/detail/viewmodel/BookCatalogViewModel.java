package com.torlebex.qmbook.detail.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.detail.model.api.BookDetailServerApi;
import com.torlebex.qmbook.detail.model.response.ChapterResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.ServiceLocator;

/**
 * The catalog's chapters of one book. Load status: 1 loading, 2 shown, 3 empty, 5 error.
 */
public class BookCatalogViewModel extends ViewModel {
    private final MutableLiveData<List<ChapterResponse.Chapter>> chapters = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatus = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String bookId;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public MutableLiveData<List<ChapterResponse.Chapter>> getChapters() {
        return chapters;
    }

    public MutableLiveData<Integer> getLoadStatus() {
        return loadStatus;
    }

    public void loadData() {
        loadStatus.setValue(1);
        disposables.add(ServiceLocator.getDefault().createProxy(BookDetailServerApi.class).getChapterList(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChapterResponse>() {
                    @Override
                    public void onNext(@NonNull ChapterResponse response) {
                        List<ChapterResponse.Chapter> list = response.getData() == null ? null : response.getData().getChapter_lists();
                        if (list == null || list.isEmpty()) {
                            loadStatus.setValue(3);
                            return;
                        }
                        chapters.setValue(list);
                        loadStatus.setValue(2);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loadStatus.setValue(5);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
