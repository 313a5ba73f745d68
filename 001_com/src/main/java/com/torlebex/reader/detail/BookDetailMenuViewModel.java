package com.torlebex.reader.detail;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The book-detail footer's state: whether the book is on the shelf, adding it there, and the book
 * to open in the reader (the shelf's copy, with its reading position, when there is one).
 */
public class BookDetailMenuViewModel extends ViewModel {
    private final MutableLiveData<Integer> addStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> downStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> toastResLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastMessageLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private KMBook book;
    private String downLink;

    public void setBookInfo(KMBook book, String downLink) {
        this.book = book;
        this.downLink = downLink;
    }

    public String getDownLink() {
        return downLink;
    }

    /**
     * Looks the book up on the shelf; ADDED when it is there, DEFAULT when not.
     */
    public Disposable checkBookshelfStatus() {
        return ReaderDBHelper.getInstance().getKMBookDBProvider().queryBook(book.getBookId(), book.getBookPath())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KMBook>() {
                    @Override
                    public void accept(KMBook stored) {
                        addStatusLiveData.setValue(BookDetailFootView.STATUS_ADDED);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        addStatusLiveData.setValue(BookDetailFootView.STATUS_DEFAULT);
                    }
                });
    }

    public void addBookToShelf(Context context) {
        disposables.add(ReaderDBHelper.getInstance().getKMBookDBProvider().insertBook(book)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean added) {
                        addStatusLiveData.setValue(added ? BookDetailFootView.STATUS_ADDED : BookDetailFootView.STATUS_FAILED);
                        if (added) {
                            BridgeManager.getReaderService().getEventBusBridge().sendReaderAddToShelfEvent(book);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        addStatusLiveData.setValue(BookDetailFootView.STATUS_FAILED);
                    }
                }));
    }

    /**
     * The shelf's copy of the book when it is there, so reading goes on where it stopped; else the
     * book of the page.
     */
    public Observable<KMBook> getReaderBookObservable() {
        final KMBook pageBook = book;
        return ReaderDBHelper.getInstance().getKMBookDBProvider().queryBook(pageBook.getBookId(), pageBook.getBookPath())
                .onErrorReturnItem(pageBook)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A download state that leaves the book addable: the shelf state is read again.
     */
    public void handleDownStatus(int downStatus) {
        if (book != null) {
            disposables.add(checkBookshelfStatus());
        }
    }

    /**
     * The download is blocked; the shelf state is read again as well.
     */
    public void handleDownBlocked(Context context) {
        if (book != null) {
            disposables.add(checkBookshelfStatus());
        }
    }

    public MutableLiveData<Integer> getAddStatusLiveData() {
        return addStatusLiveData;
    }

    public MutableLiveData<Integer> getDownStatusLiveData() {
        return downStatusLiveData;
    }

    public MutableLiveData<Integer> getToastResLiveData() {
        return toastResLiveData;
    }

    public MutableLiveData<String> getToastMessageLiveData() {
        return toastMessageLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
