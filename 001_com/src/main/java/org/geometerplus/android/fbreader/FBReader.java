package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.model.api.BookServerApi;
import com.torlebex.qmreader.reader.model.entity.ChapterEntity;
import com.torlebex.qmreader.reader.model.response.ChapterContentResponse;
import com.torlebex.qmreader.reader.model.response.ChapterResponse;
import com.torlebex.qmreader.reader.widget.read.ReaderView;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BookCacheManager;
import unnamed.ModelManager;
import unnamed.PageAdapter;

/**
 * The reading screen. It opens the book handed in INTENT_BOOK_DATA, loads its chapter list and
 * chapters from the back end (a local book from its file), shows one page at a time, turns pages
 * by swipe or by a tap on the left or right third, and keeps the reading position: the chapter in
 * the book and the offset in the chapter, written to the shelf and to the reading record.
 */
public class FBReader extends AppCompatActivity implements ReaderView.PageChangeListener {
    public static final String INTENT_FROM_ACTION = "INTENT_FROM_ACTION";
    public static final String INTENT_BOOK_DATA = "INTENT_BOOK_DATA";
    /**
     * Set when the book is opened for listening ("OPEN_VOICE", "OPEN_VOICE_MAY_REMAIN_PROGRESS").
     */
    public static final String INTENT_VOICE_ACTION = "INTENT_VOICE_ACTION";
    private static final String PROGRESS_PREFS = "reader_progress";
    private static final Pattern CHAPTER_TITLE = Pattern.compile("^\\s*第[0-9零一二三四五六七八九十百千万两]+[章节回卷].*$", Pattern.MULTILINE);

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final HashMap<Integer, String> localChapterTexts = new HashMap<>();
    private final List<Integer> loadingChapters = new ArrayList<>();
    private KMBook book;
    private String fromAction;
    private ReaderView readerView;
    private PageProvider pageProvider;
    private PageAdapter pageAdapter;
    private TextView titleView;
    private TextView progressView;
    private TextView statusView;
    private boolean inBookshelf;
    private int currentChapterIndex = -1;
    private int currentOffset;
    private int currentPagePosition = -1;
    private String pendingVoiceAction;
    private TextToSpeech textToSpeech;
    private boolean voiceReady;
    private boolean voicePlaying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fbreader_activity);
        readerView = findViewById(R.id.reader_view);
        titleView = findViewById(R.id.reader_chapter_title);
        progressView = findViewById(R.id.reader_page_progress);
        statusView = findViewById(R.id.reader_status);

        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setColor(0xFF333333);
        pageProvider = new PageProvider(paint, 1.5f);
        int padding = getResources().getDimensionPixelSize(R.dimen.reader_page_padding);
        pageAdapter = new PageAdapter(pageProvider, padding, padding);
        readerView.setAdapter(pageAdapter);
        readerView.addOnPageChangeListener(this);
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int width = readerView.getWidth();
                if (e.getX() < width / 3f) {
                    readerView.turnPage(false);
                    return true;
                } else if (e.getX() > width * 2 / 3f) {
                    readerView.turnPage(true);
                    return true;
                }
                return false;
            }
        });
        readerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                tapDetector.onTouchEvent(e);
                return false;
            }
        });

        Object data = getIntent().getSerializableExtra(INTENT_BOOK_DATA);
        if (!(data instanceof KMBook)) {
            finish();
            return;
        }
        book = (KMBook) data;
        fromAction = getIntent().getStringExtra(INTENT_FROM_ACTION);
        pendingVoiceAction = getIntent().getStringExtra(INTENT_VOICE_ACTION);
        currentOffset = getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getInt(book.getBookId(), 0);
        titleView.setText(book.getBookName());
        checkBookInBookShelf();
        readerView.post(new Runnable() {
            @Override
            public void run() {
                pageProvider.setPageSize(readerView.getWidth() - 2 * padding, readerView.getHeight() - 2 * padding);
                loadChapters();
            }
        });
    }

    public String getFromAction() {
        return fromAction;
    }

    public KMBook getBaseBook() {
        return book;
    }

    public List<KMChapter> getChapters() {
        return pageProvider.getChapters();
    }

    public ReaderView getViewWidget() {
        return readerView;
    }

    public boolean isBookInBookshelf() {
        return inBookshelf;
    }

    public final void checkBookInBookShelf() {
        disposables.add(ReaderDBHelper.getInstance().getKMBookDBProvider().queryBook(book.getBookId(), book.getBookPath())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KMBook>() {
                    @Override
                    public void accept(KMBook stored) {
                        inBookshelf = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        inBookshelf = false;
                    }
                }));
    }

    /**
     * Puts the book on the shelf and tells the app. The write is not tied to the screen, so it
     * completes when the screen closes right after.
     */
    public void addBookToShelf() {
        ReaderDBHelper.getInstance().getKMBookDBProvider().insertBook(book)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean added) {
                        inBookshelf = added;
                        if (added) {
                            BridgeManager.getReaderService().getEventBusBridge().sendReaderAddToShelfEvent(book);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    // ---- loading ----

    private void showStatus(int textRes) {
        statusView.setVisibility(textRes == 0 ? View.GONE : View.VISIBLE);
        if (textRes != 0) {
            statusView.setText(textRes);
        }
    }

    public final void loadChapters() {
        showStatus(R.string.reader_loading);
        Observable<List<KMChapter>> chapters = book.isLocalBook() ? loadLocalChapters() : loadOnlineChapters();
        disposables.add(chapters.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<KMChapter>>() {
                    @Override
                    public void accept(List<KMChapter> list) {
                        if (list.isEmpty()) {
                            showStatus(R.string.reader_load_error);
                            return;
                        }
                        pageProvider.setChapters(list);
                        pageAdapter.notifyDataSetChanged();
                        int index = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getChapterId().equals(book.getBookChapterId())) {
                                index = i;
                            }
                        }
                        if (index == 0 && !list.get(0).getChapterId().equals(book.getBookChapterId())) {
                            currentOffset = 0;
                        }
                        openChapter(index, currentOffset);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showStatus(R.string.reader_load_error);
                    }
                }));
    }

    private Observable<List<KMChapter>> loadOnlineChapters() {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", book.getBookId());
        return ModelManager.getInstance().get(BookServerApi.class).loadChapterList(params)
                .map(new io.reactivex.functions.Function<ChapterResponse, List<KMChapter>>() {
                    @Override
                    public List<KMChapter> apply(ChapterResponse response) {
                        List<KMChapter> list = new ArrayList<>();
                        if (response.getData() != null && response.getData().getChapter_lists() != null) {
                            for (ChapterEntity.Chapter chapter : response.getData().getChapter_lists()) {
                                list.add(new KMChapter(book.getBookId(), chapter.getId(), chapter.getTitle(),
                                        list.size() + 1, chapter.getContent_md5()));
                            }
                        }
                        return list;
                    }
                });
    }

    /**
     * A local file is cut into chapters at lines like "第一章 …"; a file without such lines is one
     * chapter named after the book.
     */
    private Observable<List<KMChapter>> loadLocalChapters() {
        return Observable.fromCallable(new Callable<List<KMChapter>>() {
            @Override
            public List<KMChapter> call() throws Exception {
                String text = readFile(new File(book.getBookPath()));
                List<KMChapter> list = new ArrayList<>();
                Matcher matcher = CHAPTER_TITLE.matcher(text);
                List<int[]> bounds = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                while (matcher.find()) {
                    bounds.add(new int[]{matcher.start(), matcher.end()});
                    titles.add(matcher.group().trim());
                }
                if (bounds.isEmpty()) {
                    list.add(new KMChapter(book.getBookId(), "0", book.getBookName(), 1, null));
                    localChapterTexts.put(0, text);
                    return list;
                }
                for (int i = 0; i < bounds.size(); i++) {
                    int end = i + 1 < bounds.size() ? bounds.get(i + 1)[0] : text.length();
                    list.add(new KMChapter(book.getBookId(), String.valueOf(i), titles.get(i), i + 1, null));
                    localChapterTexts.put(i, text.substring(bounds.get(i)[1], end));
                }
                return list;
            }
        });
    }

    private static String readFile(File file) throws Exception {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        String text = new String(bytes, Charset.forName("UTF-8"));
        if (text.indexOf('\uFFFD') >= 0 && Charset.isSupported("GBK")) {
            text = new String(bytes, Charset.forName("GBK"));
        }
        return text;
    }

    private Observable<String> loadChapterText(final int chapterIndex) {
        if (book.isLocalBook()) {
            String text = localChapterTexts.get(chapterIndex);
            return Observable.just(text == null ? "" : text);
        }
        final String chapterId = getChapters().get(chapterIndex).getChapterId();
        String cached = BookCacheManager.getChapter(book.getBookId(), chapterId);
        if (cached != null) {
            return Observable.just(cached);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", book.getBookId());
        params.put("chapter_id", chapterId);
        return ModelManager.getInstance().get(BookServerApi.class).loadChapterContent(params)
                .map(new io.reactivex.functions.Function<ChapterContentResponse, String>() {
                    @Override
                    public String apply(ChapterContentResponse response) {
                        String content = response.getData() == null || response.getData().getContent() == null ? ""
                                : response.getData().getContent();
                        BookCacheManager.putChapter(book.getBookId(), chapterId, content);
                        return content;
                    }
                });
    }

    /**
     * Shows the page of the chapter that holds the offset, loading the chapter first if needed.
     */
    public final void openChapter(final int chapterIndex, final int offset) {
        if (chapterIndex < 0 || chapterIndex >= getChapters().size()) {
            return;
        }
        if (pageProvider.isLoaded(chapterIndex)) {
            readerView.showPage(pageProvider.positionOf(chapterIndex, offset));
            return;
        }
        loadChapter(chapterIndex, new Runnable() {
            @Override
            public void run() {
                readerView.showPage(pageProvider.positionOf(chapterIndex, offset));
            }
        });
    }

    private void loadChapter(final int chapterIndex, @Nullable final Runnable whenLoaded) {
        if (loadingChapters.contains(chapterIndex)) {
            return;
        }
        loadingChapters.add(chapterIndex);
        disposables.add(loadChapterText(chapterIndex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) {
                        loadingChapters.remove(Integer.valueOf(chapterIndex));
                        if (pageProvider.isLoaded(chapterIndex)) {
                            return;
                        }
                        int current = readerView.getCurrentPosition();
                        int first = pageProvider.addChapter(chapterIndex, text);
                        int count = pageProvider.getChapterPageCount(chapterIndex);
                        pageAdapter.notifyItemRangeInserted(first, count);
                        showStatus(0);
                        if (whenLoaded != null) {
                            whenLoaded.run();
                        } else if (current != RecyclerView.NO_POSITION && first <= current) {
                            readerView.showPage(current + count);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingChapters.remove(Integer.valueOf(chapterIndex));
                        if (whenLoaded != null) {
                            showStatus(R.string.reader_load_error);
                        }
                    }
                }));
    }

    // ---- pages ----

    @Override
    public void onPageSelected(int position, boolean pageWrapperEnabled) {
        PageWrapper page = pageProvider.getPage(position);
        if (page == null) {
            return;
        }
        currentPagePosition = position;
        currentChapterIndex = page.getChapterIndex();
        currentOffset = page.getStartPosition();
        book.setBookChapterId(page.getChapterId());
        book.setBookChapterName(page.getChapter().getChapterName());
        titleView.setText(page.getChapter().getChapterName());
        progressView.setText(getString(R.string.reader_page_progress, page.getPageIndex() + 1, page.getPageCount()));
        if (page.getPageIndex() == 0 && currentChapterIndex > 0) {
            loadChapter(currentChapterIndex - 1, null);
        }
        if (page.isChapterLastPage() && currentChapterIndex + 1 < getChapters().size()) {
            loadChapter(currentChapterIndex + 1, null);
        }
        if (pendingVoiceAction != null) {
            String action = pendingVoiceAction;
            pendingVoiceAction = null;
            setupVoice(action, null);
        }
    }

    // ---- listening ----

    /**
     * Reads the book aloud with the device's speech engine from the page shown, turning the pages
     * as it goes; a second call while reading stops it.
     */
    public void setupVoice(String action, @Nullable Bundle extras) {
        if (voicePlaying) {
            stopVoice();
            return;
        }
        voicePlaying = true;
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    voiceReady = status == TextToSpeech.SUCCESS;
                    if (voiceReady && voicePlaying) {
                        speakPage(currentPagePosition);
                    } else {
                        voicePlaying = false;
                    }
                }
            });
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(final String utteranceId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int next = Integer.parseInt(utteranceId) + 1;
                            if (voicePlaying && next < pageProvider.getCount()) {
                                readerView.showPage(next);
                                speakPage(next);
                            } else {
                                voicePlaying = false;
                            }
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    voicePlaying = false;
                }
            });
        } else if (voiceReady) {
            speakPage(currentPagePosition);
        }
    }

    public boolean isVoicePlaying() {
        return voicePlaying;
    }

    private void speakPage(int position) {
        PageWrapper page = pageProvider.getPage(position);
        if (page == null) {
            voicePlaying = false;
            return;
        }
        textToSpeech.speak(page.getText(), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(position));
    }

    public void stopVoice() {
        voicePlaying = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    @Override
    public void onPageScrolled(ReaderView readerView, int dx, int dy) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void touchUp(boolean scrollToRight) {
    }

    @Override
    public void onCoverPageScrolled(int offset, float offsetRatio) {
    }

    @Override
    public void onAdPageScrolled(int position, float offsetRatio) {
    }

    @Override
    public void scrollToFirstPage(boolean refresh) {
    }

    @Override
    public void scrollToFinish() {
    }

    // ---- position ----

    @Override
    protected void onPause() {
        super.onPause();
        saveReadingPosition();
    }

    /**
     * Writes where the reader is: the offset in the chapter, the book's chapter on the shelf, and
     * the reading record.
     */
    public final void saveReadingPosition() {
        if (book == null || currentChapterIndex < 0) {
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt(book.getBookId(), currentOffset).apply();
        if (inBookshelf) {
            ReaderDBHelper.getInstance().getKMBookDBProvider().updateBookProgress(book).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean updated) {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        }
        if (!book.isLocalBook()) {
            KMBookRecord record = new KMBookRecord(book.getBookId(), book.getBookName(), book.getBookType(), book.getBookAuthor(),
                    book.getBookImageLink(), book.getBookChapterId(), book.getBookChapterName(), book.getBookLastChapterId(),
                    book.getBookVersion(), System.currentTimeMillis());
            ReaderDBHelper.getInstance().getKMBookDBProvider().insertBookRecord(record).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean inserted) {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Leaving a book that is not on the shelf asks whether to put it there.
     */
    @Override
    public void onBackPressed() {
        if (book == null || inBookshelf || TextUtils.isEmpty(book.getBookChapterId())) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.reader_add_to_shelf_tip)
                .setPositiveButton(R.string.reader_add_to_shelf, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addBookToShelf();
                        finish();
                    }
                })
                .setNegativeButton(R.string.reader_not_add_to_shelf, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        disposables.clear();
        super.onDestroy();
    }
}
