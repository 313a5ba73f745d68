package com.torlebex.qmbook.basic_mode.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmbook.basic_mode.model.api.BasicBookStoreApi;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import unnamed.ServiceLocator;

/**
 * The basic-mode store's pages: each loaded page goes to getBookStoreData (the fragment appends
 * it); a failure or an empty first page goes to getLoadStatusData (3 empty, 5 error); a book to
 * read goes to getOpenBookData.
 */
public class BasicBookStoreViewModel extends ViewModel {
    private final MutableLiveData<BasicBookStoreEntity> bookStoreData = new MutableLiveData<>();
    private final MutableLiveData<KMBook> openBookData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BasicBookStoreApi api = ServiceLocator.getDefault().createProxy(BasicBookStoreApi.class);
    /** The page asked for next; "" is the first page. */
    private String nextPage = "";
    private boolean loading;

    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        disposables.add(api.getBookList(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseGenericResponse<BasicBookStoreEntity>>() {
                    @Override
                    public void onNext(@NonNull BaseGenericResponse<BasicBookStoreEntity> response) {
                        loading = false;
                        BasicBookStoreEntity page = response.getData();
                        if (page == null || page.getList() == null || page.getList().isEmpty()) {
                            nextPage = "";
                            loadStatusData.setValue(3);
                            return;
                        }
                        bookStoreData.setValue(page);
                        nextPage = page.getNext_page() == null ? "" : page.getNext_page();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading = false;
                        loadStatusData.setValue(5);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public boolean hasNextPage() {
        return !nextPage.isEmpty();
    }

    /**
     * No page was shown yet.
     */
    public boolean isFirstPage() {
        return nextPage.isEmpty() && bookStoreData.getValue() == null;
    }

    /** Hands the tapped book (built by the page) to the reader, opening at its stored place ("0"). */
    public void openBook(KMBook book) {
        if (book == null) {
            return;
        }
        book.setBookUrlId("0");
        openBookData.setValue(book);
    }

    public MutableLiveData<BasicBookStoreEntity> getBookStoreData() {
        return bookStoreData;
    }

    public MutableLiveData<KMBook> getOpenBookData() {
        return openBookData;
    }

    public MutableLiveData<Integer> getLoadStatusData() {
        return loadStatusData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
