package com.torlebex.qmbook.classify.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.classify.model.api.ClassifyApi;
import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;
import com.torlebex.qmservice.bookstore.entity.IntentBookCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ServiceLocator;

/**
 * The books of one category with its filters. The page asked for is getPage(); the fragment moves
 * it on after showing a page and sets it back to 1 when a filter changes. Page status: 1 loading,
 * 2 shown, 3 empty, 5 error; load-more status 1: the next page failed.
 */
public class ClassifyAllBooksViewModel extends ViewModel {
    private final MutableLiveData<ClassifyBookListResponse.DataBean> bookListData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadMoreStatusData = new MutableLiveData<>();
    private final HashMap<String, String> filterParams = new LinkedHashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private IntentBookCategory bookCategory = new IntentBookCategory();
    private int page = 1;
    private int pageCount;
    /** 0 a plain load, 1 a reload after a filter change. */
    private int loadType;

    public void setBookCategory(IntentBookCategory bookCategory) {
        if (bookCategory != null) {
            this.bookCategory = bookCategory;
        }
    }

    /**
     * @param firstPage load the first page (the page status shows the load); else the page set
     */
    public void loadData(final boolean firstPage) {
        if (firstPage) {
            page = 1;
            loadStatusData.setValue(1);
        }
        Map<String, String> params = new HashMap<>();
        put(params, "id", bookCategory.getId());
        put(params, "tab_type", bookCategory.getTab());
        put(params, "over", bookCategory.getOver());
        put(params, "words", bookCategory.getWords());
        put(params, "sort", bookCategory.getSort());
        put(params, "need_category", bookCategory.getNeedCategory());
        put(params, "category_id", bookCategory.getCategory_id());
        put(params, "read_preference", bookCategory.getBookPreference());
        params.putAll(filterParams);
        params.put("page", String.valueOf(page));
        disposables.add(ServiceLocator.getDefault().createProxy(ClassifyApi.class).getBookList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ClassifyBookListResponse>() {
                    @Override
                    public void onNext(@NonNull ClassifyBookListResponse response) {
                        ClassifyBookListResponse.DataBean data = response.getData();
                        if (data == null) {
                            fail();
                            return;
                        }
                        if (data.getMeta() != null) {
                            pageCount = data.getMeta().getTotal_pages();
                        }
                        if (page == 1) {
                            loadStatusData.setValue(data.getBooks() == null || data.getBooks().isEmpty() ? 3 : 2);
                        }
                        loadType = 0;
                        bookListData.setValue(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        fail();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void fail() {
        if (page == 1 && loadType == 0) {
            loadStatusData.setValue(5);
        } else {
            loadMoreStatusData.setValue(1);
        }
        loadType = 0;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    public HashMap<String, String> getFilterParams() {
        return filterParams;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean hasMore() {
        return page <= pageCount;
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public MutableLiveData<ClassifyBookListResponse.DataBean> getBookListData() {
        return bookListData;
    }

    public MutableLiveData<Integer> getLoadStatusData() {
        return loadStatusData;
    }

    public MutableLiveData<Integer> getLoadMoreStatusData() {
        return loadMoreStatusData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
