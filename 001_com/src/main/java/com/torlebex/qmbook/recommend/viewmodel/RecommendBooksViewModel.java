package com.torlebex.qmbook.recommend.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmbook.recommend.model.api.RecommendBooksApi;
import com.torlebex.qmbook.recommend.model.entity.BookShelfRecommendBooksResponse;
import com.torlebex.qmbook.recommend.model.entity.TopRecommendBookEntity;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.ServiceLocator;

/**
 * The recommended-books pager: loads the books (from the shelf or the store entry), adds one to the
 * shelf, opens one in the reader, and sizes the cards to the screen. Status: 1 loading, 3 empty,
 * 5 error (2 is set by the page once books show).
 */
public class RecommendBooksViewModel extends ViewModel {
    private final MutableLiveData<List<TopRecommendBookEntity>> recommendBooksData = new MutableLiveData<>();
    private final MutableLiveData<String> addShelfData = new MutableLiveData<>();
    private final MutableLiveData<KMBook> openBookData = new MutableLiveData<>();
    private final MutableLiveData<Integer> loadStatusData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int itemWidth;
    private int itemHeight;

    public void loadShelfRecommendBooks(String bookId, String padFlag) {
        load(ServiceLocator.getDefault().createProxy(RecommendBooksApi.class).getShelfRecommendBooks(bookId, padFlag));
    }

    public void loadStoreRecommendBooks(String bookId, String padFlag) {
        load(ServiceLocator.getDefault().createProxy(RecommendBooksApi.class).getStoreRecommendBooks(bookId, padFlag));
    }

    private void load(Observable<BaseGenericResponse<BookShelfRecommendBooksResponse>> request) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    BookShelfRecommendBooksResponse data = response.getData();
                    if (data == null || data.getBooks() == null || data.getBooks().isEmpty()) {
                        loadStatusData.setValue(3);
                        return;
                    }
                    recommendBooksData.setValue(data.getBooks());
                }, throwable -> loadStatusData.setValue(5)));
    }

    public void addToShelf(final TopRecommendBookEntity book) {
        disposables.add(ReaderDBHelper.getInstance().getKMBookDBProvider().insertBook(book.mapToKMBook2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(added -> {
                    if (added) {
                        book.setOnShelfAlready(true);
                        addShelfData.setValue(book.getId());
                    }
                }, throwable -> { }));
    }

    public void openBook(KMBook book) {
        openBookData.setValue(book);
    }

    /** Card width: the screen width less 40dp of margins. */
    public int getItemWidth(Context context) {
        if (itemWidth <= 0) {
            float density = context.getResources().getDisplayMetrics().density;
            itemWidth = context.getResources().getDisplayMetrics().widthPixels - (int) (40 * density);
        }
        return itemWidth;
    }

    /** Card height: three quarters of the screen height. */
    public int getItemHeight(Context context) {
        if (itemHeight <= 0) {
            itemHeight = context.getResources().getDisplayMetrics().heightPixels * 3 / 4;
        }
        return itemHeight;
    }

    public void resetItemSize() {
        itemWidth = 0;
        itemHeight = 0;
    }

    public MutableLiveData<List<TopRecommendBookEntity>> getRecommendBooksData() {
        return recommendBooksData;
    }

    public MutableLiveData<String> getAddShelfData() {
        return addShelfData;
    }

    public MutableLiveData<KMBook> getOpenBookData() {
        return openBookData;
    }

    public MutableLiveData<Integer> getLoadStatusData() {
        return loadStatusData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
