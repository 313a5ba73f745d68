package org.geometerplus.android.fbreader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.base.BaseReadActivity;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.goldcoin.model.reward.GoldCoinRewardData;
import com.torlebex.qmreader.goldcoin.ui.GoldCoinReadingWidget;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.reader.model.CustomFontManager;
import com.torlebex.qmreader.reader.model.response.FontEntityV2;
import com.torlebex.qmreader.reader.viewmodel.ReadSettingViewModel;
import com.torlebex.qmreader.reader.config.WallPaper;
import com.torlebex.qmreader.reader.db.KMBookDBProvider;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.manager.AutoReadManager;
import com.torlebex.qmreader.reader.manager.BroadcastManager;
import com.torlebex.qmreader.reader.model.api.BookServerApi;
import com.torlebex.qmreader.reader.model.entity.ChapterEntity;
import com.torlebex.qmreader.reader.model.response.ChapterContentResponse;
import com.torlebex.qmreader.reader.model.response.ChapterResponse;
import com.torlebex.qmreader.reader.ui.ReadCatalogViewProxy;
import com.torlebex.qmreader.reader.ui.ReaderHeadView;
import com.torlebex.qmreader.reader.ui.ReaderViewRegion;
import com.torlebex.qmreader.reader.ui.UpDownBgView;
import com.torlebex.qmreader.reader.ui.SelectionView;
import com.torlebex.qmreader.reader.widget.read.PullDownView;
import com.torlebex.qmreader.reader.widget.read.ReaderView;
import com.torlebex.qmreader.reader.widget.read.ReaderWidget;
import com.torlebex.qmreader.widget.ReaderBottomLayoutWidget;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.BookMark;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.geometerplus.android.fbreader.popup.AutoReadPopup;
import org.geometerplus.android.fbreader.popup.AutoReaderPopup;
import org.geometerplus.android.fbreader.popup.MenuPopup;
import org.geometerplus.android.fbreader.popup.PopupPanel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
import unnamed.DownloadDataSource;
import unnamed.PageAdapter;
import unnamed.ReaderSettingsManager;
import unnamed.ReaderTheme;
import unnamed.TaskCallback;
import unnamed.TimingDataController;

/**
 * The reading screen. It opens the book handed in INTENT_BOOK_DATA, loads its chapter list and
 * chapters from the back end (a local book from its file), shows one page at a time, turns pages
 * by swipe or by a tap on the left or right third, and keeps the reading position: the chapter in
 * the book and the offset in the chapter, written to the shelf and to the reading record. A tap on
 * the middle third opens the menu; it hosts the reader's panels (settings, catalog and bookmarks,
 * "more", auto read) and the actions they run.
 */
public class FBReader extends BaseReadActivity implements ReaderView.PageChangeListener {
    public static final String INTENT_FROM_ACTION = "INTENT_FROM_ACTION";
    public static final String INTENT_BOOK_DATA = "INTENT_BOOK_DATA";
    /**
     * Set when the book is opened for listening ("OPEN_VOICE", "OPEN_VOICE_MAY_REMAIN_PROGRESS").
     */
    public static final String INTENT_VOICE_ACTION = "INTENT_VOICE_ACTION";
    private static final String PROGRESS_PREFS = "reader_progress";
    /**
     * The error-report screen (its own entry in the manifest), started by name.
     */
    private static final String CORRECT_ACTIVITY = "com.torlebex.newreader.selection.ui.ReaderCorrectActivity";
    private static final Pattern CHAPTER_TITLE = Pattern.compile("^\\s*第[0-9零一二三四五六七八九十百千万两]+[章节回卷].*$", Pattern.MULTILINE);

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final HashMap<Integer, String> localChapterTexts = new HashMap<>();
    private final List<Integer> loadingChapters = new ArrayList<>();
    private final HashMap<Integer, Runnable> waitingLoads = new HashMap<>();
    private boolean stopped;
    private KMBook book;
    private String fromAction;
    private ReaderView readerView;
    private PullDownView pullDownView;
    private SelectionView selectionView;
    private PageProvider pageProvider;
    private PageAdapter pageAdapter;
    private TextView titleView;
    private TextView progressView;
    private TextView statusView;
    private TextView batteryView;
    private ReaderBottomLayoutWidget bottomLayoutWidget;
    private UpDownBgView upDownBgView;
    private BroadcastManager broadcastManager;
    private IBsReaderPresenterBridge bsReaderPresenter;
    /**
     * The timed reading reward: a tick each 30 seconds of reading.
     */
    private static final long TIMING_TICK_MS = 30000;
    private TimingDataController timingDataController;
    private GoldCoinReadingWidget coinWidget;
    private final Runnable timingTick = new Runnable() {
        @Override
        public void run() {
            timingDataController.onTick();
            readerView.postDelayed(this, TIMING_TICK_MS);
        }
    };
    private final UpdownViewProxy updownViewProxy = new UpdownViewProxy();
    private boolean inBookshelf;
    private int currentChapterIndex = -1;
    private int currentOffset;
    private int currentPagePosition = -1;
    private String pendingVoiceAction;
    private TextPaint textPaint;
    private FBReaderApp fbReaderApp;
    private RelativeLayout rootView;
    private final HashMap<String, PopupPanel> popups = new HashMap<>();
    private PopupPanel activePopup;
    private AutoReadManager autoReadManager;
    private ReadCatalogViewProxy catalogViewProxy;
    private TaskCallback<DownloadDataSource.ChapterDataSourceItem> downloadCallback;
    private final ReadSettingViewModel settings = new ReadSettingViewModel();
    /**
     * The chapter-end (stop) ad: asked at each page turn; the view it gives shows over the page.
     */
    private unnamed.ChapterEndAdPresenter chapterEndAdPresenter;
    private android.view.ViewGroup chapterEndAdView;
    /**
     * The bottom ad (position BOOK_BOTTOM_AD): loaded when its config arrives, put in the bottom strip
     * (which shows while pages scroll top to bottom).
     */
    private unnamed.ChapterAdCache bottomAdCache;
    private unnamed.ConfigUpdateListener<com.torlebex.qmad.qmsdk.model.AdEntity> bottomAdConfigListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZLAndroidLibrary.ensure(this);
        ReaderSettingsManager.getInstance().getActivityTracker().track(this);
        rootView = findViewById(R.id.root_view);
        readerView = findViewById(R.id.reader_view);
        pullDownView = findViewById(R.id.reader_pull_down);
        final ReaderHeadView headView = findViewById(R.id.reader_head_view);
        headView.setFBReader(this);
        titleView = findViewById(R.id.reader_chapter_title);
        progressView = findViewById(R.id.reader_page_progress);
        statusView = findViewById(R.id.reader_status);
        batteryView = findViewById(R.id.reader_battery);
        bottomLayoutWidget = findViewById(R.id.reader_bottom_layout);
        upDownBgView = findViewById(R.id.reader_up_down_bg);
        broadcastManager = new BroadcastManager(this);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        ReaderSettingsManager.BaseStyle baseStyle = ReaderSettingsManager.getInstance().getTextStyleCollection().getBaseStyle();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, baseStyle.getFontSize(), getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF333333);
        textPaint.setTypeface(CustomFontManager.getInstance().getCurrentTypeface());
        pageProvider = new PageProvider(textPaint, baseStyle.getLineSpacingMultiplier());
        int padding = getResources().getDimensionPixelSize(R.dimen.reader_page_padding);
        pageAdapter = new PageAdapter(pageProvider, padding, padding);
        readerView.setAdapter(pageAdapter);
        readerView.addOnPageChangeListener(this);
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int width = readerView.getWidth();
                if (!settings.isTouchTurnPage()) {
                    showReaderPopup(MenuPopup.ID);
                    return true;
                }
                if (e.getX() < width / 3f) {
                    readerView.turnPage(false);
                    return true;
                } else if (e.getX() > width * 2 / 3f) {
                    readerView.turnPage(true);
                    return true;
                }
                showReaderPopup(MenuPopup.ID);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                showSelection(e.getX(), e.getY());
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
        fbReaderApp = new FBReaderApp(pageProvider, book.isLocalBook());
        pageProvider.setBook(book);
        pageProvider.setActivity(this);
        setVerticalMode(ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation.getValue()
                == ZLViewEnums.CustomAnimation.updown);
        autoReadManager = new AutoReadManager(new AutoReadManager.PageTurner() {
            @Override
            public boolean turnNextPage() {
                return readerView.turnPage(true);
            }
        });
        EventBus.getDefault().register(this);
        fromAction = getIntent().getStringExtra(INTENT_FROM_ACTION);
        pendingVoiceAction = getIntent().getStringExtra(INTENT_VOICE_ACTION);
        currentOffset = getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getInt(book.getBookId(), 0);
        titleView.setText(book.getBookName());
        checkBookInBookShelf();
        startTimingReward(headView);
        chapterEndAdPresenter = new unnamed.ChapterEndAdPresenter(this);
        chapterEndAdPresenter.setExtraAdEntity(new com.torlebex.qmad.entity.ExtraAdEntity(new com.torlebex.qmad.entity.ReadActionInfo()));
        chapterEndAdPresenter.bindBook(book.getBookId());
        chapterEndAdPresenter.setReadingState(1);
        loadBottomAd();
        readerView.post(new Runnable() {
            @Override
            public void run() {
                pageProvider.setPageSize(readerView.getWidth() - 2 * padding, readerView.getHeight() - 2 * padding);
                loadChapters();
            }
        });
    }

    /**
     * The frame around the page text; a region of it is redrawn when what it shows changes.
     */
    public UpdownViewProxy getUpdownViewProxy() {
        return updownViewProxy;
    }

    public final class UpdownViewProxy {
        /**
         * The bottom region shows the battery level kept by the broadcast manager.
         */
        public void refreshRegion(ReaderViewRegion.Region region) {
            if (region == ReaderViewRegion.Region.BOTTOM) {
                batteryView.setText(getString(R.string.reader_battery_level, broadcastManager.getBatteryLevel()));
            }
        }
    }

    /**
     * When the server's switch is on, the reward follows the book of the intent: the controller
     * reports the ticks and the header's coin shows the coins earned.
     */
    private void startTimingReward(final ReaderHeadView headView) {
        timingDataController = new TimingDataController();
        timingDataController.addListener(new TimingDataController.RewardListener() {
            @Override
            public void onRewardChanged(GoldCoinRewardData data) {
                if (data == null || !data.valid()) {
                    return;
                }
                if (coinWidget == null) {
                    coinWidget = new GoldCoinReadingWidget(FBReader.this);
                    coinWidget.setRootView(headView.coinRewardView);
                    headView.coinRewardView.addView(coinWidget);
                    coinWidget.setTheme(ReaderSettingsManager.getInstance().getConfig().getWallpaper().getThemeType());
                }
                coinWidget.setCurrentGoldData(data);
                coinWidget.updateCoinStatus(data.getCoinStatus(), 0, true);
            }
        });
        timingDataController.fetchSwitch(new TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean open) {
                if (open && !isFinishing()) {
                    timingDataController.init(getIntent().getExtras(), false);
                    if (!stopped) {
                        readerView.postDelayed(timingTick, TIMING_TICK_MS);
                    }
                }
            }

            @Override
            public void onTaskFail(Boolean data, int failCode) {
            }
        });
    }

    @Override
    public View createSuccessView() {
        return getLayoutInflater().inflate(R.layout.fbreader_activity, null);
    }

    /**
     * The book store's part of the reader (chapter ends, recommendations, reward guide), one for
     * the screen.
     */
    public IBsReaderPresenterBridge getBsReaderPresenter() {
        if (bsReaderPresenter == null) {
            bsReaderPresenter = BridgeManager.getBookstoreService().getBsReaderPresenter(this);
            bsReaderPresenter.setOnChapterEndDataReadyListener(this::updateChapterEnd);
        }
        return bsReaderPresenter;
    }

    /**
     * The book store's chapter end at the foot of a chapter's last page: the author's words on the
     * chapter, then the comment, reward and vote entries, once the presenter has the chapter's end
     * data (loaded as each chapter shows).
     */
    private android.widget.LinearLayout chapterEndLayout;

    private void updateChapterEnd() {
        if (chapterEndLayout == null) {
            chapterEndLayout = new android.widget.LinearLayout(this);
            chapterEndLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(chapterEndLayout, params);
        }
        chapterEndLayout.removeAllViews();
        PageWrapper page = pageProvider.getPage(currentPagePosition);
        if (page == null || page.isCover() || !page.isChapterLastPage()) {
            return;
        }
        View[] parts = {getBsReaderPresenter().getAuthorSaidView(page.getChapterId()),
                getBsReaderPresenter().getChapterEndView(book.getBookId(), 0)};
        for (View part : parts) {
            if (part != null) {
                if (part.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) part.getParent()).removeView(part);
                }
                chapterEndLayout.addView(part);
            }
        }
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

    /**
     * Whether the book was on the shelf at the last look; the look is made again as it answers.
     */
    public final boolean checkBookInBookShelf() {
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
        return inBookshelf;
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
                        loadBookMarks();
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
                        getBsReaderPresenter().onReaderOpenSuccess(book, index, result -> updateChapterEnd());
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
            if (whenLoaded != null) {
                waitingLoads.put(chapterIndex, whenLoaded);
            }
            return;
        }
        loadingChapters.add(chapterIndex);
        disposables.add(loadChapterText(chapterIndex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) {
                        loadingChapters.remove(Integer.valueOf(chapterIndex));
                        Runnable then = waitingLoads.containsKey(chapterIndex) ? waitingLoads.remove(chapterIndex) : whenLoaded;
                        if (pageProvider.isLoaded(chapterIndex)) {
                            return;
                        }
                        int current = readerView.getCurrentPosition();
                        int before = pageProvider.getCount();
                        int first = pageProvider.addChapter(chapterIndex, text);
                        int count = pageProvider.getCount() - before;
                        pageAdapter.notifyItemRangeInserted(first, count);
                        showStatus(0);
                        if (then != null) {
                            then.run();
                        } else if (current != RecyclerView.NO_POSITION && first <= current) {
                            readerView.showPage(current + count);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingChapters.remove(Integer.valueOf(chapterIndex));
                        if (waitingLoads.remove(chapterIndex) != null || whenLoaded != null) {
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
        pageProvider.setCurrentPosition(position);
        if (page.isCover()) {
            titleView.setText(book.getBookName());
            progressView.setText(null);
            updateChapterEnd();
            return;
        }
        // The list settling again on the page already shown is no turn: the chapter-end ad stays.
        if (page.getChapterIndex() != currentChapterIndex || page.getStartPosition() != currentOffset) {
            runAdChain(currentChapterIndex >= 0 && page.getPageIndex() == 0 && page.getChapterIndex() == currentChapterIndex + 1);
        }
        currentChapterIndex = page.getChapterIndex();
        currentOffset = page.getStartPosition();
        book.setBookChapterId(page.getChapterId());
        book.setBookChapterName(page.getChapter().getChapterName());
        getBsReaderPresenter().onChapterChange(book.getBookId(), currentChapterIndex, 0, page.getChapterId());
        updateChapterEnd();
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

    /**
     * The ad chain of a page turn: the chapter-end presenter counts the turn and, at a chapter end
     * its config allows, gives the insert-page ad container, shown over the page until the next turn.
     */
    private void runAdChain(boolean chapterEnd) {
        if (chapterEndAdView != null) {
            chapterEndAdView.setSelected(false);
            rootView.removeView(chapterEndAdView);
            chapterEndAdView = null;
        }
        if (chapterEndAdPresenter == null) {
            return;
        }
        List<unnamed.AdChainHandler> handlers = new ArrayList<>();
        handlers.add(chapterEndAdPresenter);
        android.view.ViewGroup adView = new unnamed.AdChain(handlers, chapterEnd, true).proceed(false).adView;
        if (adView != null) {
            chapterEndAdView = adView;
            rootView.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Selected after its first layout: the stop ad places its bubbles from its laid-out bounds.
            adView.post(() -> {
                if (chapterEndAdView == adView) {
                    adView.setSelected(true);
                }
            });
        }
    }

    private void loadBottomAd() {
        bottomAdCache = new unnamed.ChapterAdCache(this);
        bottomAdCache.setLoadListener(new unnamed.AdLoadCallback<unnamed.AdResponsePackage>() {
            @Override
            public void onAdReady() {
                unnamed.AdResponsePackage response = bottomAdCache.pollCache();
                unnamed.AdWrapper wrapper = unnamed.AdUtil.getFirstWrapper(response);
                if (wrapper == null || wrapper.getQMAd() == null) {
                    return;
                }
                unnamed.AdCacheViewFactory.assignLayoutStyle(response, wrapper, bottomAdCache.adEntity);
                com.torlebex.qmad.base.ExpressBaseAdView adView = wrapper.isMouldAd()
                        ? new com.torlebex.qmad.ui.viewstyle.BottomMouldAdView(FBReader.this)
                        : new com.torlebex.qmad.view.UpperBottomExpressAdView(FBReader.this);
                adView.bindAdData(response, bottomAdCache.adEntity);
                bottomLayoutWidget.clearChildViews();
                bottomLayoutWidget.addView(adView);
            }

            @Override
            public void onAdsLoaded(@NonNull List<unnamed.AdResponsePackage> list) {
            }

            @Override
            public void onAdError(@NonNull unnamed.AdError2 error) {
            }
        });
        bottomAdConfigListener = new unnamed.ConfigUpdateListener<com.torlebex.qmad.qmsdk.model.AdEntity>() {
            @Override
            public void configUpdate(unnamed.AdPosition position, String bookId, com.torlebex.qmad.qmsdk.model.AdEntity adEntity) {
                if (bottomAdCache != null && adEntity != null && !unnamed.AdUtil.isSwitchOff() && !unnamed.AdSdkManager2.getAdFreeManager()
                        .isAdFree(adEntity.getAdUnitId(), book.getBookId(), new com.torlebex.qmad.qmsdk.model.AdFreeExtraParams())) {
                    bottomAdCache.setAdEntity(adEntity);
                    bottomAdCache.loadAd(new com.torlebex.qmad.entity.ExtraAdEntity(new com.torlebex.qmad.entity.ReadActionInfo()));
                }
            }
        };
        unnamed.AdConfigManager.getInstance().addConfigListener(book.getBookId(), bottomAdConfigListener, unnamed.AdPosition.BOOK_BOTTOM_AD);
    }

    // ---- listening ----

    /**
     * Listening: the voice service reads the book aloud from the chapter being read, and the
     * listening screen opens on it ("OPEN_VOICE"; "OPEN_VOICE_MAY_REMAIN_PROGRESS" keeps a book
     * that already plays where it is).
     */
    public void setupVoice(String action, @Nullable Bundle extras) {
        if (book == null) {
            return;
        }
        saveReadingPosition();
        Intent intent = new Intent(this, CommonVoiceActivityV2.class);
        intent.putExtra(VoiceService.EXTRA_BOOK, new CommonBook(book, book.getBookType()));
        intent.putExtra("VOICE_SOURCE", action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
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
    protected void onResume() {
        super.onResume();
        ReaderSettingsManager.getInstance().getActivityTracker().track(this);
        setFullScreenMode(!settings.isShowStatusBar());
        if (settings.getScreenOffTime() == 8) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * With volume-key paging on (and pages turned sideways), volume down turns forward and volume
     * up back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && book != null
                && settings.isVolumeKeyTurnPage() && settings.getPageTurnAnimation() != ZLViewEnums.CustomAnimation.updown) {
            readerView.turnPage(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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
     * Leaves the reading screen (the back key, once no dialog is open). Leaving a book that is not
     * on the shelf asks whether to put it there.
     */
    @Override
    public void setExitSwichLayout() {
        if (book == null || inBookshelf || TextUtils.isEmpty(book.getBookChapterId())) {
            finish();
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

    // ---- panels ----

    public FBReaderApp getFBReaderApp() {
        return fbReaderApp;
    }

    /**
     * The panel of the id, made on first use: "ShowMenuPopup", "control_reader_auto_scroll",
     * "control_reader_auto".
     */
    public PopupPanel getPopupPanel(String id) {
        PopupPanel panel = popups.get(id);
        if (panel == null) {
            if (MenuPopup.ID.equals(id)) {
                panel = new MenuPopup(this);
            } else if (AutoReadPopup.ID.equals(id)) {
                panel = new AutoReadPopup(this);
            } else if (AutoReaderPopup.ID.equals(id)) {
                panel = new AutoReaderPopup(this);
            } else {
                return null;
            }
            popups.put(id, panel);
        }
        return panel;
    }

    public PopupPanel getActivePopup() {
        return activePopup;
    }

    public void showReaderPopup(String id) {
        PopupPanel panel = getPopupPanel(id);
        if (panel == null || book == null) {
            return;
        }
        if (activePopup != null && activePopup != panel) {
            hideActivatePopup();
        }
        panel.createControlPanel(this, rootView);
        activePopup = panel;
        pullDownView.setPullEnable(false);
        panel.show_();
    }

    public void hideActivatePopup() {
        PopupPanel panel = activePopup;
        activePopup = null;
        pullDownView.setPullEnable(true);
        if (panel != null) {
            panel.hide_();
        }
    }

    /**
     * The menu's actions: "increaseFont"/"decreaseFont" (a step of 1 sp), "setFontSize" (sp),
     * "Switch_WallPaper" (a WallPaper).
     */
    public void runAction(String id, Object... args) {
        ZLIntegerRangeOption fontSize = ReaderSettingsManager.getInstance().getTextStyleCollection().getBaseStyle().FontSizeOption;
        if ("increaseFont".equals(id)) {
            fontSize.setValue(fontSize.getValue() + 1);
            applyTextStyle();
        } else if ("decreaseFont".equals(id)) {
            fontSize.setValue(fontSize.getValue() - 1);
            applyTextStyle();
        } else if ("setFontSize".equals(id) && args.length > 0 && args[0] instanceof Integer) {
            fontSize.setValue((Integer) args[0]);
            applyTextStyle();
        } else if ("Switch_WallPaper".equals(id) && args.length > 0 && args[0] instanceof WallPaper) {
            ReaderSettingsManager.getInstance().getConfig().setWallpaper((WallPaper) args[0]);
            applyReaderTheme();
        }
    }

    /**
     * Lays the pages out again with the base style's font size and line space, keeping the place.
     */
    public void applyTextStyle() {
        ReaderSettingsManager.BaseStyle baseStyle = ReaderSettingsManager.getInstance().getTextStyleCollection().getBaseStyle();
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, baseStyle.getFontSize(), getResources().getDisplayMetrics());
        if (size == textPaint.getTextSize() && baseStyle.getLineSpacingMultiplier() == pageProvider.getLineSpacingMultiplier()) {
            return;
        }
        textPaint.setTextSize(size);
        pageProvider.setLineSpacingMultiplier(baseStyle.getLineSpacingMultiplier());
        relayoutPages();
    }

    private void relayoutPages() {
        if (pageProvider.getChapters().isEmpty()) {
            return;
        }
        pageProvider.clearPages();
        pageAdapter.notifyDataSetChanged();
        openChapter(Math.max(0, currentChapterIndex), currentOffset);
    }

    /**
     * Paints the page and its text in the current wallpaper's theme.
     */
    public void applyReaderTheme() {
        WallPaper wallPaper = ReaderSettingsManager.getInstance().getConfig().getWallpaper();
        ReaderTheme theme = ReaderSettingsManager.getInstance().getConfig().getTheme(wallPaper.getThemeType());
        int pageColor = 0xFF000000 | theme.getBackgroundColor().intValue();
        rootView.setBackgroundColor(pageColor);
        // Sideways pages cover the pull-down's dark fill; pages top to bottom lie on the wallpaper's view.
        readerView.setBackgroundColor(upDownBgView.getVisibility() == View.VISIBLE ? 0 : pageColor);
        if (coinWidget != null) {
            coinWidget.setTheme(wallPaper.getThemeType());
        }
        textPaint.setColor(0xFF000000 | theme.textColor.intValue());
        titleView.setTextColor(0xFF000000 | theme.getHintColor().intValue());
        progressView.setTextColor(0xFF000000 | theme.getHintColor().intValue());
        batteryView.setTextColor(0xFF000000 | theme.getHintColor().intValue());
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the page-turn animation chosen in the menu (0 none, 1 slide, 2 shift, 3 curl, 4 up-down);
     * up-down lays the pages top to bottom, the others turn them sideways.
     */
    /**
     * A font chosen in the font list (event 393488) becomes the reader's font.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderEvent(ReaderEventBusManager.ReaderEvent event) {
        if (event.getEventType() == 393488 && event.getData() instanceof FontEntityV2) {
            CustomFontManager.getInstance().setCurrentFontPath(((FontEntityV2) event.getData()).getLocalPath());
            textPaint.setTypeface(CustomFontManager.getInstance().getCurrentTypeface());
            relayoutPages();
        }
    }

    public void onAnimationChanged(int animation) {
        ZLViewEnums.CustomAnimation[] order = {ZLViewEnums.CustomAnimation.none, ZLViewEnums.CustomAnimation.slide,
                ZLViewEnums.CustomAnimation.shift, ZLViewEnums.CustomAnimation.curl, ZLViewEnums.CustomAnimation.updown};
        if (animation >= 0 && animation < order.length) {
            ReaderSettingsManager.getInstance().getSettings().getPageTurningOptions().customAnimation.setValue(order[animation]);
            setVerticalMode(order[animation] == ZLViewEnums.CustomAnimation.updown);
            bottomLayoutWidget.updateSlogan();
        }
    }

    /**
     * Pages top to bottom lie on the wallpaper's own view; sideways pages on the screen's colour.
     */
    private void setVerticalMode(boolean vertical) {
        readerView.setVerticalMode(vertical);
        unnamed.AdConfig3.getAdRuntimeState().setScrollMode(vertical);
        upDownBgView.setVisibility(vertical ? View.VISIBLE : View.GONE);
        applyReaderTheme();
    }

    public void requestOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * A VIP user, or a book bought for VIP reading.
     */
    public boolean isVipOrBuy(KMBook aBook) {
        return BridgeManager.getAppUserBridge().isVipUser(this) || (aBook != null && aBook.isBookVip());
    }

    public boolean canEnableLandscape(KMBook aBook) {
        return ReaderUtils.isPadDevice() || isVipOrBuy(aBook);
    }

    /**
     * Paragraph comments are not laid over the plain pages, so there is none.
     */
    public ParaCommentManager getParaCommentManager() {
        return null;
    }

    /**
     * What the menu asks of paragraph comments when the font size changes.
     */
    public interface ParaCommentManager {
        boolean isFontTooSmallForComment();

        boolean isParaCommentOpen();

        void refreshParaComment();

        void onParaCommentEnter();

        void onParaCommentExit();

        void onParaCommentRefresh();

        void onParaCommentHide();
    }

    public void showAddToShelfPopupAfterCancelMenu() {
        hideActivatePopup();
        onBackPressed();
    }

    // ---- long-press selection ----

    /**
     * Selects the paragraph under the long press and shows the selection menu above or below it.
     */
    private void showSelection(float x, float y) {
        ReaderWidget widget = readerView.getCurrentWidget();
        CharSequence paragraph = widget == null ? null : widget.paragraphAt(x, y);
        if (paragraph == null || book == null) {
            return;
        }
        readerView.getSelectionHelper().startSelection(paragraph);
        if (selectionView == null) {
            selectionView = new SelectionView(this);
            selectionView.setOnClick(selectionListener);
        }
        boolean isUp = y > readerView.getHeight() / 2f;
        selectionView.setIsLocalState(book.isLocalBook());
        selectionView.setMarkUnderLineOrRemove(true);
        selectionView.showAt(rootView, (int) (isUp ? Math.max(0, y - dp(120)) : y + dp(24)), isUp, book.isLocalBook());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void clearSelection() {
        readerView.getSelectionHelper().clearSelection();
        if (selectionView != null) {
            selectionView.removeFromParent();
        }
    }

    private final SelectionView.SelectionListener selectionListener = new SelectionView.SelectionListener() {
        @Override
        public void onCopy(View v) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("text", readerView.getSelectionHelper().getSelectedText()));
                android.widget.Toast.makeText(FBReader.this, R.string.reader_copy_success, android.widget.Toast.LENGTH_SHORT).show();
            }
            clearSelection();
        }

        @Override
        public void onShare(View v) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, readerView.getSelectionHelper().getSelectedText().toString());
            startActivity(Intent.createChooser(intent, null));
            clearSelection();
        }

        /**
         * Opens the error report on the selected paragraph.
         */
        @Override
        public void onCorrect(View v) {
            Intent intent = new Intent().setClassName(FBReader.this, CORRECT_ACTIVITY);
            intent.putExtra("INTENT_CORRECT_BOOK", book);
            intent.putExtra("INTENT_CORRECT_CONTENT", readerView.getSelectionHelper().getSelectedText().toString());
            intent.putExtra("INTENT_CORRECT_ADJOIN_CONTENT", readerView.getSelectionHelper().getSelectedText().toString());
            intent.putExtra("INTENT_CORRECT_PARA_INDEX", currentPagePosition);
            startActivity(intent);
            clearSelection();
        }

        @Override
        public void onVoice() {
            clearSelection();
            setupVoice("OPEN_VOICE", null);
        }

        @Override
        public void onDictionary(View v, boolean isError) {
            clearSelection();
        }

        @Override
        public void onComment(View v) {
            clearSelection();
        }

        @Override
        public void onMarkUnderline(View v, boolean markUnderLine) {
            clearSelection();
        }
    };

    // ---- catalog ----

    /**
     * Opens the catalog drawer on a tab (0 chapters, 1 bookmarks).
     */
    public void openCataLog(int tab) {
        if (book == null) {
            return;
        }
        if (catalogViewProxy == null) {
            catalogViewProxy = new ReadCatalogViewProxy(this);
        }
        Intent intent = new Intent();
        intent.putExtra("catalog_book_name", book.getBookName());
        intent.putExtra("catalog_book_type", book.getBookType());
        intent.putExtra("catalog_book_id", book.getBookId());
        intent.putExtra("catalog_book_author", book.getBookAuthor());
        intent.putExtra("catalog_book_cover", book.getBookImageLink());
        intent.putExtra("catalog_book_over", String.valueOf(book.getBookOverType()));
        intent.putExtra("catalog_chapter_id", Math.max(0, currentChapterIndex));
        intent.putExtra("catalog_tab_loc", tab);
        catalogViewProxy.show(intent);
    }

    /**
     * A choice in the catalog: 106 a chapter (catalog_index), 108 a bookmark (INTENT_BOOKMARK_KEY).
     */
    public void doSelectCataLogDone(Intent intent, int requestCode) {
        if (requestCode == 106) {
            openChapter(intent.getIntExtra("catalog_index", 0), 0);
        } else if (requestCode == 108) {
            Object mark = intent.getSerializableExtra("INTENT_BOOKMARK_KEY");
            if (mark instanceof BookMark) {
                List<KMChapter> chapters = getChapters();
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).getChapterId().equals(((BookMark) mark).getChapter_id())) {
                        openChapter(i, ((BookMark) mark).getElement_index());
                        break;
                    }
                }
            }
        }
    }

    public void setDownloadCallback(TaskCallback<DownloadDataSource.ChapterDataSourceItem> callback) {
        downloadCallback = callback;
    }

    public void removeDownloadCallback() {
        downloadCallback = null;
    }

    private void loadBookMarks() {
        final String bookId = book.getBookId();
        disposables.add(Observable.fromCallable(new Callable<List<BookMark>>() {
            @Override
            public List<BookMark> call() {
                return ((KMBookDBProvider) ReaderDBHelper.getInstance().getKMBookDBProvider()).queryBookMarksSync(bookId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BookMark>>() {
            @Override
            public void accept(List<BookMark> marks) {
                pageProvider.setBookMarks(marks);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    // ---- auto read ----

    public AutoReadManager getAutoReadManager() {
        return autoReadManager;
    }

    public void startReaderAuto() {
        if (ReaderUtils.isListenMode()) {
            return;
        }
        autoReadManager.setSpeed(unnamed.PreferenceManager.getInstance().getPreferences(this).getInt("AUTO_READER_SPEED_MODE", 12));
        autoReadManager.setType(unnamed.PreferenceManager.getInstance().getPreferences(this).getInt("AUTO_READ_TYPE", 0));
        autoReadManager.start();
    }

    /**
     * Ends auto read; with showTip the user is told.
     */
    public void stopReaderAuto(boolean showTip) {
        autoReadManager.stop();
        if (showTip) {
            android.widget.Toast.makeText(this, R.string.reader_auto_read_stopped, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Speed level 1..25.
     */
    public void setAutoSpeed(int level) {
        autoReadManager.setSpeed(level);
        autoReadManager.resume();
    }

    /**
     * 0 turns pages left to right, 1 scrolls up and down.
     */
    public void switchAutoReadType(int type) {
        unnamed.PreferenceManager.getInstance().getPreferences(this).putInt("AUTO_READ_TYPE", type);
        autoReadManager.setType(type);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        if (timingDataController != null) {
            readerView.removeCallbacks(timingTick);
            timingDataController.onStop();
        }
    }

    /**
     * Back to the book: the reading time counts again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        stopped = false;
        if (timingDataController != null && timingDataController.hasValidReward()) {
            readerView.postDelayed(timingTick, TIMING_TICK_MS);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (autoReadManager != null) {
            autoReadManager.stop();
        }
        for (PopupPanel panel : popups.values()) {
            panel.removeWindow();
        }
        disposables.clear();
        if (bsReaderPresenter != null) {
            bsReaderPresenter.onDestroy();
        }
        if (chapterEndAdPresenter != null) {
            chapterEndAdPresenter.onDestroy();
        }
        if (bottomAdCache != null) {
            unnamed.AdConfigManager.getInstance().removeConfigListener(unnamed.AdPosition.BOOK_BOTTOM_AD, bottomAdConfigListener);
            bottomAdCache.destroy();
            bottomAdCache = null;
        }
        super.onDestroy();
    }
}
