package com.torlebex.qmreader.voice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.reader.model.api.BookServerApi;
import com.torlebex.qmreader.reader.model.entity.ChapterEntity;
import com.torlebex.qmreader.reader.model.response.ChapterContentResponse;
import com.torlebex.qmreader.reader.model.response.ChapterResponse;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.CoinStatus;
import unnamed.ModelManager;
import unnamed.VoicePresenter;
import unnamed.VoiceStateManager;

/**
 * Listening in the background: reads a book aloud with the device's speech engine, chapter by
 * chapter and paragraph by paragraph, under a notification with play, pause and next. The position
 * is the paragraph in the chapter; the duration the chapter's paragraph count.
 */
public class VoiceService extends Service {
    public static final String EXTRA_BOOK = "IVB";
    private static VoiceService instance;
    private final VoicePresenter presenter = new VoicePresenter();
    private final CoinStatus coinStatus = new CoinStatus("0", 0, null);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<String> paragraphs = new ArrayList<>();
    private BookVoiceNotificationManager notificationManager;
    private TextToSpeech textToSpeech;
    private boolean engineReady;
    private boolean playing;
    private boolean loading;
    private int paragraphIndex;

    /**
     * Starts (or turns to) listening to the book.
     */
    public static void start(Context context, CommonBook book) {
        Intent intent = new Intent(context, VoiceService.class);
        intent.putExtra(EXTRA_BOOK, book);
        context.startService(intent);
    }

    @Nullable
    public static VoiceService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        notificationManager = new BookVoiceNotificationManager(this);
        notificationManager.initMediaSession();
        notificationManager.registerReceiver();
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                engineReady = status == TextToSpeech.SUCCESS;
                if (engineReady && playing) {
                    speakCurrent();
                }
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        onParagraphDone();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                });
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object data = intent == null ? null : intent.getSerializableExtra(EXTRA_BOOK);
        if (data instanceof CommonBook) {
            openBook((CommonBook) data);
        }
        return START_NOT_STICKY;
    }

    private void openBook(final CommonBook book) {
        stopSpeaking();
        presenter.setBook(book);
        paragraphs.clear();
        notificationManager.setBook(book);
        notificationManager.showNotification();
        loading = true;
        playing = true;
        reportState();
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", book.getBookId());
        disposables.add(ModelManager.getInstance().get(BookServerApi.class).loadChapterList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterResponse>() {
                    @Override
                    public void accept(ChapterResponse response) {
                        List<KMChapter> list = new ArrayList<>();
                        if (response.getData() != null && response.getData().getChapter_lists() != null) {
                            for (ChapterEntity.Chapter chapter : response.getData().getChapter_lists()) {
                                list.add(new KMChapter(book.getBookId(), chapter.getId(), chapter.getTitle(), list.size() + 1,
                                        chapter.getContent_md5()));
                            }
                        }
                        presenter.setChapters(list);
                        int start = 0;
                        String chapterId = book.getKmBook() == null ? null : book.getKmBook().getBookChapterId();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getChapterId().equals(chapterId)) {
                                start = i;
                            }
                        }
                        loadChapter(start);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        playing = false;
                        reportState();
                    }
                }));
    }

    private void loadChapter(final int index) {
        presenter.setChapterIndex(index);
        final KMChapter chapter = presenter.getChapter();
        if (chapter == null) {
            loading = false;
            playing = false;
            reportState();
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", chapter.getBookId());
        params.put("chapter_id", chapter.getChapterId());
        disposables.add(ModelManager.getInstance().get(BookServerApi.class).loadChapterContent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterContentResponse>() {
                    @Override
                    public void accept(ChapterContentResponse response) {
                        paragraphs.clear();
                        paragraphs.add(chapter.getChapterName());
                        String content = response.getData() == null || response.getData().getContent() == null ? ""
                                : response.getData().getContent();
                        for (String line : content.split("\n")) {
                            if (!line.trim().isEmpty()) {
                                paragraphs.add(line.trim());
                            }
                        }
                        paragraphIndex = 0;
                        loading = false;
                        if (presenter.getBook().getKmBook() != null) {
                            presenter.getBook().getKmBook().setBookChapterId(chapter.getChapterId());
                            presenter.getBook().getKmBook().setBookChapterName(chapter.getChapterName());
                        }
                        notificationManager.updateMetadata();
                        if (playing) {
                            speakCurrent();
                        }
                        reportState();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        playing = false;
                        reportState();
                    }
                }));
    }

    private void speakCurrent() {
        if (!engineReady || loading || paragraphIndex >= paragraphs.size()) {
            return;
        }
        textToSpeech.setSpeechRate(presenter.getSpeed(false));
        textToSpeech.speak(paragraphs.get(paragraphIndex), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(paragraphIndex));
    }

    private void onParagraphDone() {
        if (!playing) {
            return;
        }
        paragraphIndex++;
        notificationManager.updatePlaybackState(paragraphIndex);
        if (paragraphIndex < paragraphs.size()) {
            speakCurrent();
        } else if (!presenter.isLastChapter()) {
            loadChapter(presenter.getChapterIndex() + 1);
        } else {
            playing = false;
            reportState();
        }
    }

    private void stopSpeaking() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    private void reportState() {
        VoiceStateManager.getInstance().update(true, playing, presenter.getBook());
        ReaderUtils.setListenMode(playing);
        notificationManager.updateNotification(playing);
        notificationManager.updatePlaybackState(paragraphIndex);
    }

    // ---- what the notification, the media session and the screens call ----

    /**
     * A book is open and its chapter is loaded.
     */
    public boolean isReady() {
        return presenter.getBook() != null && !loading && !paragraphs.isEmpty();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void play() {
        playing = true;
        speakCurrent();
        reportState();
    }

    public void pause() {
        playing = false;
        stopSpeaking();
        reportState();
    }

    public void playNext() {
        if (!presenter.isLastChapter()) {
            stopSpeaking();
            loadChapter(presenter.getChapterIndex() + 1);
        }
    }

    public void playPrevious() {
        if (!presenter.isFirstChapter()) {
            stopSpeaking();
            loadChapter(presenter.getChapterIndex() - 1);
        }
    }

    /**
     * Goes to a paragraph of the chapter.
     */
    public void seekTo(long position) {
        paragraphIndex = (int) Math.max(0, Math.min(position, Math.max(0, paragraphs.size() - 1)));
        if (playing) {
            speakCurrent();
        }
    }

    public void updateProgress(long position) {
        notificationManager.updatePlaybackState(position);
    }

    public long getCurrentPosition() {
        return paragraphIndex;
    }

    public long getDuration() {
        return paragraphs.size();
    }

    public VoicePresenter getPresenter() {
        return presenter;
    }

    /**
     * The album players read what is playing through this.
     */
    public VoicePresenter getVoiceManager() {
        return presenter;
    }

    /**
     * The listening coin task; none is running here.
     */
    public CoinStatus getCoinStatus() {
        return coinStatus;
    }

    public VoicePresenter getPlayerSettings() {
        return presenter;
    }

    /**
     * 1: read aloud by the speech engine (audio books are not played here).
     */
    public int getVoiceType() {
        return 1;
    }

    public void exit() {
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        playing = false;
        disposables.clear();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        notificationManager.stopNotification();
        VoiceStateManager.getInstance().update(false, false, null);
        ReaderUtils.setListenMode(false);
        instance = null;
        super.onDestroy();
    }
}
