/*
 * Resolves a KMBook from the launching intent through an RxJava chain, tags it with a numeric
 * open-source code, fills in the saved reading position when the book carries no chapter id, and
 * then creates a ReaderController that opens the book. onCreate wires the view to the activity,
 * creates an FBReaderApp, and only then starts this chain, so any failure along the way is just
 * logged and nothing is opened. The activity also sits between TestReaderView and the controller:
 * the view's layout pass writes pageSize, layout and runs runnable, while page requests from the
 * view are forwarded to the controller once it exists.
 */
package com.torlebex.newreader.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

import unnamed.ReaderController;

/**
 * @deprecated 测试
 */
@Deprecated
public class TestReaderActivity extends AppCompatActivity {
    public TestReaderView readerView;
    public KMBook book;
    public ReaderController controller;
    /**
     * When true and a book is already held, createBook re-reads that book from the database by id
     * instead of taking the intent's book data; it is cleared after one such use.
     */
    public boolean pendingReopen = false;

    /**
     * Run by TestReaderView.onLayout on a size change if set; layout becomes true only when a size
     * change finds no runnable waiting.
     */
    public Runnable runnable;
    public boolean layout = false;

    public Point pageSize;

    /**
     * Pairs the book with the open-source code chosen in createBook, so both travel together
     * through the Rx chain.
     */
    public static class BookContainer {
        public KMBook book;
        public int openSource;

        public BookContainer(KMBook book, int openSource) {
            this.book = book;
            this.openSource = openSource;
        }
    }

    /**
     * Works in two stages: the flatMap picks where the KMBook comes from, and the map derives
     * openSource from the same intent. An error is emitted for a null intent, for a recognised
     * action without KMBook data, or for an unknown action with no data URI.
     */
    public final Observable<BookContainer> createBook(final Intent intent) {
        return Observable.just(intent).flatMap(new Function<Intent, Observable<KMBook>>() {
            @Override
            public Observable<KMBook> apply(Intent intent) throws Exception {
                if (intent != null) {
                    String action = intent.getStringExtra("INTENT_FROM_ACTION");
                    if (action != null && (action.equals("action.fromShelf") || action.equals("action.fromBookStore") || action.equals("action.fromBookStore.catalog") || action.equals("action.fromLoading"))) {
                        if (pendingReopen && book != null) {
                            pendingReopen = false;
                            Observable<KMBook> observable = ReaderDBHelper.getInstance().getKMBookDBProvider().queryBook(book.getBookId());
                            // queryBook may hand back null, in which case the book already in
                            // memory is reused.
                            return observable == null ? Observable.just(book) : observable;
                        }
                        Serializable object = intent.getSerializableExtra("INTENT_BOOK_DATA");
                        if (object instanceof KMBook) {
                            return Observable.just((KMBook) object);
                        }
                    } else if (intent.getData() != null) {
                        // A data URI with no recognised action is treated as a local file that is
                        // inserted into the book database.
                        return ReaderDBHelper.getInstance().getKMBookDBProvider().insertLocalBook(intent.getData());
                    }
                }
                // The subscriber in openBookStart only logs errors, so in this case nothing is
                // opened.
                return Observable.error(new Throwable());
            }
        }).map(new Function<KMBook, BookContainer>() {
            @Override
            public BookContainer apply(KMBook kmBook) throws Exception {
                if (kmBook != null) {
                    // Codes: fromShelf 0, fromBookStore 1, data URI 2, fromBookStore.catalog 3,
                    // fromLoading 4, anything else 0. For example, action
                    // "action.fromBookStore.catalog" reaches the second branch and yields 3.
                    int openSource;
                    String action = intent.getStringExtra("INTENT_FROM_ACTION");
                    if (action != null && (action.equals("action.fromShelf") || action.equals("action.fromBookStore") || action.equals("action.fromBookStore.catalog") || action.equals("action.fromLoading"))) {
                        if (action.equals("action.fromShelf")) {
                            openSource = 0;
                        } else if (action.equals("action.fromBookStore.catalog")) {
                            openSource = 3;
                        } else if (action.equals("action.fromLoading")) {
                            openSource = 4;
                        } else {
                            openSource = 1;
                        }
                    } else if (intent.getData() != null) {
                        openSource = 2;
                    } else {
                        openSource = 0;
                    }
                    return new BookContainer(kmBook, openSource);
                }
                return null;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_reader_activity);
        // setActivity must run before the first layout pass, because onLayout reports the page
        // size through this reference.
        readerView = findViewById(R.id.test_content_layout);
        readerView.setActivity(this);
        new FBReaderApp(Paths.systemInfo(this), ReaderDBHelper.getInstance().getBooksDBProvider());
        openBookStart(getIntent());
    }


    /**
     * Only books with an empty chapter id go through mergeBookRecord; every successful emission
     * builds a new controller and replaces the previous one.
     */
    @SuppressLint("CheckResult")
    public final void openBookStart(Intent intent) {
        createBook(intent).flatMap(new Function<BookContainer, Observable<BookContainer>>() {
            @Override
            public Observable<BookContainer> apply(BookContainer container) throws Exception {
                if (container != null && container.book != null) {
                    if (TextUtils.isEmpty(container.book.getBookChapterId())) {
                        return mergeBookRecord(container);
                    }
                }
                return Observable.just(container);
            }
        }).subscribe(new Consumer<BookContainer>() {
            @Override
            public void accept(BookContainer container) throws Exception {
                if (container != null) {
                    controller = new ReaderController(TestReaderActivity.this);
                    controller.openBook(container.book, container.openSource);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("TestReaderActivity", "Failed to open book", throwable);
            }
        });

    }

    /**
     * Copies the chapter id and name from the stored record only when the record has one. The last
     * chapter id and version are taken only where the book's own values are empty or 0. The same
     * KMBook object is changed in place, and a failed record query falls back to the unchanged
     * container, so a lookup error never stops the book from opening.
     */
    public final Observable<BookContainer> mergeBookRecord(final BookContainer container) {
        return ReaderDBHelper.getInstance().getKMBookDBProvider().queryBookRecord(container.book.getBookId()).map(new Function<KMBookRecord, BookContainer>() {
            @Override
            public BookContainer apply(KMBookRecord bookRecord) {
                if (bookRecord != null) {
                    KMBook book = container.book;
                    if (!TextUtils.isEmpty(bookRecord.getBookChapterId())) {
                        book.setBookChapterId(bookRecord.getBookChapterId());
                        book.setBookChapterName(bookRecord.getBookChapterName());
                        if (TextUtils.isEmpty(book.getBookLastChapterId())) {
                            book.setBookLastChapterId(bookRecord.getBookLastChapterId());
                        }
                        if (book.getBookVersion() == 0) {
                            book.setBookVersion(bookRecord.getBookVersion());
                        }
                    } else {
                        return container;
                    }
                    return new BookContainer(book, container.openSource);
                }
                return container;
            }
        }).onErrorReturnItem(container);
    }

    public boolean isLayout() {
        return layout;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public Point getPageSize() {
        return pageSize;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setLayout(boolean layout) {
        this.layout = layout;
    }

    public void setPageSize(Point pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Needs controller to be set, whereas getPage guards against its absence.
     */
    public void showPage(PageWrapper page) {

        controller.showPage(page);
    }

    /**
     * Returns null until the openBookStart subscriber has created the controller, for example when
     * the view is tapped before the book has loaded.
     */
    public PageWrapper getPage(boolean isNext) {
        if (controller == null) {
            return null;
        }
        return controller.getPage(isNext);
    }

    public void onBitmapReady(Bitmap bitmap) {
    }

}
