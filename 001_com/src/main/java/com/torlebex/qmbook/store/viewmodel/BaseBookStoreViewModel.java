package com.torlebex.qmbook.store.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.store.model.BookStoreRepository;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * A book-store page's data: the first page (loadFirstPage → requestData → handleResponse → the
 * response LiveData) and the next ones (loadData, by the subclass). Page status: 2 shown, 3 empty,
 * 5 error. Footer state (setState): 0 more to load, 1 loading, 2 error, 3 no more.
 */
public abstract class BaseBookStoreViewModel extends ViewModel {
    public final BookStoreRepository repository = new BookStoreRepository();
    public final RxHelper rxHelper = new RxHelper();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<BookStoreResponse> responseLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> loadStatusLiveData = new MutableLiveData<>();
    public volatile boolean loading;
    public String nextPage = "";
    public String tabId = "";

    public abstract Observable<BookStoreResponse> requestData(String tabId, String pvElement);

    @NonNull
    public abstract String getRequestPath();

    /**
     * Takes the page's paging state from a first page.
     */
    public abstract void handleResponse(BookStoreResponse bookStoreResponse);

    /**
     * Loads the next page.
     */
    public abstract void loadData(String pvElement);

    public void loadFirstPage(String tabId, String pvElement) {
        if (loading) {
            return;
        }
        this.tabId = tabId;
        loading = true;
        rxHelper.compose(requestData(tabId, pvElement)).subscribe(new DisposableObserver<BookStoreResponse>() {
            @Override
            protected void onStart() {
                track(this);
            }

            @Override
            public void onNext(@NonNull BookStoreResponse response) {
                loading = false;
                handleResponse(response);
                if (response.getData() == null || response.getMappedEntities().isEmpty()) {
                    loadStatusLiveData.postValue(3);
                    return;
                }
                responseLiveData.postValue(response);
                loadStatusLiveData.postValue(2);
                boolean hasMore = !isLastPage();
                hasMoreLiveData.postValue(hasMore);
                setState(hasMore ? 0 : 3);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                loading = false;
                loadStatusLiveData.postValue(5);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public boolean isLastPage() {
        return TextUtil.isEmpty(nextPage) || "0".equals(nextPage);
    }

    public void setState(int state) {
        stateLiveData.postValue(state);
    }

    public MutableLiveData<BookStoreResponse> getResponseLiveData() {
        return responseLiveData;
    }

    public MutableLiveData<Boolean> getHasMoreLiveData() {
        return hasMoreLiveData;
    }

    public MutableLiveData<Integer> getStateLiveData() {
        return stateLiveData;
    }

    public MutableLiveData<Integer> getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    /**
     * Keeps a subscription (an observer that is a Disposable) until the view model is cleared.
     */
    public void track(Object observer) {
        if (observer instanceof Disposable) {
            disposables.add((Disposable) observer);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    /**
     * Runs a request on the io threads and delivers it on the main thread.
     */
    public static class RxHelper {
        public <T> Observable<T> compose(Observable<T> observable) {
            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
