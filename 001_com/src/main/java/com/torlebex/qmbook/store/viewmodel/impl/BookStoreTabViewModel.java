package com.torlebex.qmbook.store.viewmodel.impl;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.viewmodel.BaseBookStoreViewModel;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * A book-store tab (pick, boy, girl, story): its index page, then its next pages appended to the
 * shown rows.
 */
public class BookStoreTabViewModel extends BaseBookStoreViewModel {

    @Override
    public Observable<BookStoreResponse> requestData(String tabId, String pvElement) {
        return repository.requestTab(tabId, "");
    }

    @NonNull
    @Override
    public String getRequestPath() {
        return "/api/v3/book-store/index";
    }

    @Override
    public void handleResponse(BookStoreResponse bookStoreResponse) {
        if (bookStoreResponse != null && bookStoreResponse.getData() != null) {
            nextPage = bookStoreResponse.getData().getNext_page();
        }
    }

    @Override
    public void loadData(String pvElement) {
        if (loading || isLastPage()) {
            return;
        }
        loading = true;
        setState(1);
        rxHelper.compose(repository.requestTab(tabId, nextPage)).subscribe(new DisposableObserver<BookStoreResponse>() {
            @Override
            protected void onStart() {
                track(this);
            }

            @Override
            public void onNext(@NonNull BookStoreResponse response) {
                loading = false;
                BookStoreResponse shown = getResponseLiveData().getValue();
                if (response.getData() == null || shown == null) {
                    setState(2);
                    return;
                }
                nextPage = response.getData().getNext_page();
                shown.getMappedEntities().addAll(response.getMappedEntities());
                getResponseLiveData().postValue(shown);
                boolean hasMore = !isLastPage();
                hasMoreLiveData.postValue(hasMore);
                setState(hasMore ? 0 : 3);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                loading = false;
                setState(2);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
