package com.torlebex.qmbook.store.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.store.model.api.BookExplorerApi;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.response.BookExplorerResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.ServiceLocator;

/**
 * The book explorer list, page by page. Page status: 1 loading, 2 shown, 3 empty, 5 error (first
 * page only); footer: 2 loading, 1 more to load, 3 failed, 4 no more. A call while busy or after the
 * last page does nothing.
 */
public class BookExplorerViewModel extends ViewModel {
    private final MutableLiveData<List<BookStoreBookEntity>> bookListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> footerStatusLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String nextPage = "1";
    private boolean firstPage = true;
    private boolean loading;
    private String moreSchemeUrl = "";

    public void loadData(String tabType) {
        if (loading || TextUtil.isEmpty(nextPage)) {
            return;
        }
        loading = true;
        final boolean first = "1".equals(nextPage);
        if (first) {
            loadStatusLiveData.setValue(1);
        } else {
            footerStatusLiveData.setValue(2);
        }
        disposables.add(ServiceLocator.getDefault().createProxy(BookExplorerApi.class)
                .getBookList(TextUtil.replaceNullString(tabType, ""), nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    BookExplorerResponse.DataBean data = response.getData();
                    if (data == null || data.getBooks() == null) {
                        fail(first);
                        return;
                    }
                    firstPage = first;
                    nextPage = data.getNext_page();
                    if (TextUtil.isNotEmpty(data.getMore_scheme_url())) {
                        moreSchemeUrl = data.getMore_scheme_url();
                    }
                    if (first) {
                        loadStatusLiveData.setValue(data.getBooks().isEmpty() ? 3 : 2);
                    }
                    bookListLiveData.setValue(data.getBooks());
                    footerStatusLiveData.setValue(hasMoreData() ? 1 : 4);
                }, throwable -> {
                    loading = false;
                    fail(first);
                }));
    }

    private void fail(boolean first) {
        if (first) {
            loadStatusLiveData.setValue(5);
        } else {
            footerStatusLiveData.setValue(3);
        }
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean hasMoreData() {
        return TextUtil.isNotEmpty(nextPage);
    }

    public String getMoreSchemeUrl() {
        return moreSchemeUrl;
    }

    public MutableLiveData<List<BookStoreBookEntity>> getBookListLiveData() {
        return bookListLiveData;
    }

    public MutableLiveData<Integer> getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    public MutableLiveData<Integer> getFooterStatusLiveData() {
        return footerStatusLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
