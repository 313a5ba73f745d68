package com.torlebex.reader.detail;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.model.api.BookServerApi;
import com.torlebex.qmreader.reader.model.api.FBReaderServerApi;
import com.torlebex.qmreader.reader.model.entity.ChapterEntity;
import com.torlebex.qmreader.reader.model.response.ChapterContentResponse;
import com.torlebex.qmreader.reader.model.response.ChapterResponse;
import com.torlebex.qmreader.reader.model.response.BatchDownloadPayByCoinsResponse;
import com.torlebex.qmreader.reader.model.response.BatchDownloadResponse;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import unnamed.BookCacheManager;
import unnamed.ModelManager;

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
    private final MutableLiveData<Integer> downloadTypeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> downloadStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> downloadProgressLiveData = new MutableLiveData<>();
    private final MutableLiveData<BatchDownloadResponse.DownData> downDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showTipDialogLiveData = new MutableLiveData<>();
    private KMBook book;
    private String downLink;
    private String recommendedPage;
    private int downloadStatus;
    private boolean downloadUnlocked;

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

    public void setBook(KMBook book, String recommendedPage) {
        this.book = book;
        this.recommendedPage = recommendedPage;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isDownloadUnlocked() {
        return downloadUnlocked;
    }

    /**
     * The book's chapter list: 3 (downloaded) when every chapter is in the local store, else 1.
     */
    public Disposable observeDownload() {
        return loadChapterIds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> ids) {
                        int stored = 0;
                        for (String id : ids) {
                            stored += BookCacheManager.getChapter(book.getBookId(), id) != null ? 1 : 0;
                        }
                        downloadStatusLiveData.setValue(!ids.isEmpty() && stored == ids.size() ? 3 : 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        downloadStatusLiveData.setValue(1);
                    }
                });
    }

    /**
     * Asks the back end for the book's download; a VIP or a book unlocked with coins starts at
     * once, else the answer opens the download dialog (VIP, coins or video).
     */
    public void onDownloadClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", book.getBookId());
        disposables.add(ModelManager.getInstance().get(FBReaderServerApi.class).bookBatchDownload(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BatchDownloadResponse>() {
                    @Override
                    public void accept(BatchDownloadResponse response) {
                        if (response.getData() == null) {
                            errorMessageLiveData.setValue(response.getErrors() != null ? response.getErrors().getTitle() : null);
                        } else if (downloadUnlocked || BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())) {
                            startDownload(ReaderApplicationLike.getContext());
                        } else {
                            downDataLiveData.setValue(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        errorMessageLiveData.setValue(throwable.getMessage());
                    }
                }));
    }

    /**
     * Exchanges coins for the download on the back end; status "1" unlocks and starts it.
     */
    public void payByCoin() {
        disposables.add(ModelManager.getInstance().get(FBReaderServerApi.class).payDownloadCoins(book.getBookId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BatchDownloadPayByCoinsResponse>() {
                    @Override
                    public void accept(BatchDownloadPayByCoinsResponse response) {
                        if (response.getData() != null && "1".equals(response.getData().getStatus())) {
                            downloadUnlocked = true;
                            startDownload(ReaderApplicationLike.getContext());
                        } else {
                            errorMessageLiveData.setValue(response.getErrors() != null ? response.getErrors().getTitle() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        errorMessageLiveData.setValue(throwable.getMessage());
                    }
                }));
    }

    /**
     * Fetches every chapter not yet in the reader's local store; progress in percent, 3 when done
     * (then the tip dialog), 9 on failure.
     */
    public void startDownload(Context context) {
        downloadTypeLiveData.setValue(downloadUnlocked ? 2 : 1);
        downloadStatusLiveData.setValue(6);
        final String bookId = book.getBookId();
        disposables.add(loadChapterIds()
                .concatMap(new Function<List<String>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(final List<String> ids) {
                        return Observable.range(0, ids.size()).concatMap(new Function<Integer, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> apply(final Integer index) {
                                final String chapterId = ids.get(index);
                                final Integer percent = (index + 1) * 100 / ids.size();
                                if (BookCacheManager.getChapter(bookId, chapterId) != null) {
                                    return Observable.just(percent);
                                }
                                HashMap<String, String> params = new HashMap<>();
                                params.put("book_id", bookId);
                                params.put("chapter_id", chapterId);
                                return ModelManager.getInstance().get(BookServerApi.class).loadChapterContent(params)
                                        .map(new Function<ChapterContentResponse, Integer>() {
                                            @Override
                                            public Integer apply(ChapterContentResponse response) {
                                                BookCacheManager.putChapter(bookId, chapterId, response.getData() == null
                                                        || response.getData().getContent() == null ? "" : response.getData().getContent());
                                                return percent;
                                            }
                                        });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer percent) {
                        downloadProgressLiveData.setValue(percent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        downloadStatusLiveData.setValue(9);
                        errorMessageLiveData.setValue(throwable.getMessage());
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        downloadStatusLiveData.setValue(3);
                        showTipDialogLiveData.setValue(true);
                    }
                }));
    }

    private Observable<List<String>> loadChapterIds() {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", book.getBookId());
        return ModelManager.getInstance().get(BookServerApi.class).loadChapterList(params)
                .map(new Function<ChapterResponse, List<String>>() {
                    @Override
                    public List<String> apply(ChapterResponse response) {
                        List<String> ids = new java.util.ArrayList<>();
                        if (response.getData() != null && response.getData().getChapter_lists() != null) {
                            for (ChapterEntity.Chapter chapter : response.getData().getChapter_lists()) {
                                ids.add(chapter.getId());
                            }
                        }
                        return ids;
                    }
                });
    }

    public MutableLiveData<Integer> getDownloadTypeLiveData() {
        return downloadTypeLiveData;
    }

    public MutableLiveData<Integer> getDownloadStatusLiveData() {
        return downloadStatusLiveData;
    }

    public MutableLiveData<Integer> getDownloadProgressLiveData() {
        return downloadProgressLiveData;
    }

    public MutableLiveData<BatchDownloadResponse.DownData> getDownDataLiveData() {
        return downDataLiveData;
    }

    public MutableLiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public MutableLiveData<Boolean> getShowTipDialogLiveData() {
        return showTipDialogLiveData;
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
