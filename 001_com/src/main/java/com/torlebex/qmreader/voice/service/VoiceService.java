package com.torlebex.qmreader.voice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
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
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.AlbumApi;
import unnamed.AlbumVoicePlayer;
import unnamed.AudioBookInfo;
import unnamed.CoinStatus;
import unnamed.CoinVoicePlayer;
import unnamed.PlayResult;
import unnamed.PlayerCallback;
import unnamed.ModelManager;
import unnamed.VoicePresenter;
import unnamed.VoiceStateManager;

/**
 * Listening in the background: reads a book aloud with the device's speech engine, chapter by
 * chapter and paragraph by paragraph, under a notification with play, pause and next. The position
 * is the paragraph in the chapter; the duration the chapter's paragraph count. An audio book
 * (album) plays its chapters' audio instead, which the album player fetches; position and duration
 * are then milliseconds. Before playing, the coin voice player may play its prompt first; when the
 * last chapter is over or a chapter fails to load, it plays the closing sound of that reason.
 */
public class VoiceService extends Service {
    public static final String EXTRA_BOOK = "IVB";
    private static VoiceService instance;
    private final VoicePresenter presenter = new VoicePresenter();
    private final CoinStatus coinStatus = new CoinStatus("0", 0, null);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SerialDisposable chapterLoad = new SerialDisposable();
    private final Consumer<Throwable> stopOnError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            stop();
            coinVoicePlayer.playResultSound(false, CoinVoicePlayer.PlayReason.REASON_NETWORK_ERROR);
        }
    };
    private final List<String> paragraphs = new ArrayList<>();
    private BookVoiceNotificationManager notificationManager;
    private TextToSpeech textToSpeech;
    private AlbumVoicePlayer albumVoicePlayer;
    private CoinVoicePlayer coinVoicePlayer;
    private ExoPlayer audioPlayer;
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
        albumVoicePlayer = new AlbumVoicePlayer(this);
        coinVoicePlayer = new CoinVoicePlayer(this);
        coinVoicePlayer.setPlayListener(new CoinVoicePlayer.PlayFinishListener() {
            @Override
            public void onPlayFinished(boolean isAutoPlay) {
                if (isAutoPlay && playing) {
                    resume();
                }
            }
        });
        audioPlayer = new ExoPlayer.Builder(this).build();
        audioPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED && playing) {
                    nextChapterOrEnd();
                }
            }
        });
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
        presenter.setAudioBookInfo(null);
        paragraphs.clear();
        notificationManager.setBook(book);
        notificationManager.showNotification();
        loading = true;
        playing = true;
        reportState();
        if (book.isAudioBook()) {
            openAlbum(book);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", book.getBookId());
        chapterLoad.set(ModelManager.getInstance().get(BookServerApi.class).loadChapterList(params)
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
                }, stopOnError));
    }

    /**
     * The album's chapters come from the album's chapter list; the one last listened to plays first.
     */
    private void openAlbum(final CommonBook book) {
        albumVoicePlayer.clearMediaItems();
        chapterLoad.set(ModelManager.getInstance().get(AlbumApi.class).getChapterList(book.getBookId(), "voice")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.torlebex.qmbook.detail.model.response.ChapterResponse>() {
                    @Override
                    public void accept(com.torlebex.qmbook.detail.model.response.ChapterResponse response) {
                        List<KMChapter> list = new ArrayList<>();
                        List<CommonChapter> albumChapters = new ArrayList<>();
                        int start = 0;
                        if (response.getData() != null && response.getData().getChapter_lists() != null) {
                            for (com.torlebex.qmbook.detail.model.response.ChapterResponse.Chapter chapter : response.getData().getChapter_lists()) {
                                if (chapter.getId().equals(book.getBookChapterId())) {
                                    start = list.size();
                                }
                                list.add(new KMChapter(book.getBookId(), chapter.getId(), chapter.getTitle(), list.size() + 1, null));
                                albumChapters.add(new CommonChapter(book.getBookId(), chapter.getId(), chapter.getTitle()));
                            }
                        }
                        presenter.setChapters(list);
                        presenter.setAudioBookInfo(new AudioBookInfo(book, albumChapters, start, false));
                        loadChapter(start);
                    }
                }, stopOnError));
    }

    /**
     * Plays the album chapter at the index once the album player has its audio.
     */
    private void loadAlbumChapter(int index) {
        presenter.getAudioBookInfo().setCurrentIndex(index);
        albumVoicePlayer.resetRetryCount();
        albumVoicePlayer.prepareChapter(presenter.getAudioBookInfo().getCurrentChapterId(), new PlayerCallback() {
            @Override
            public void onMediaItemReady(MediaItem mediaItem) {
                loading = false;
                audioPlayer.setMediaItem(mediaItem);
                audioPlayer.prepare();
                notificationManager.updateMetadata();
                if (playing) {
                    resume();
                }
                reportState();
            }

            @Override
            public void onCaptionsReady(String bookId, String chapterId, CaptionsUrlInfo captionsUrlInfo) {
            }

            @Override
            public void onCaptionsError(String bookId, String chapterId) {
            }

            @Override
            public void onPrepareError(PlayResult.ResultInfo resultInfo) {
                stop();
            }
        });
    }

    private void loadChapter(final int index) {
        presenter.setChapterIndex(index);
        final KMChapter chapter = presenter.getChapter();
        if (chapter == null) {
            stop();
            return;
        }
        loading = true;
        if (presenter.getAudioBookInfo() != null) {
            loadAlbumChapter(index);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", chapter.getBookId());
        params.put("chapter_id", chapter.getChapterId());
        chapterLoad.set(ModelManager.getInstance().get(BookServerApi.class).loadChapterContent(params)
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
                }, stopOnError));
    }

    private void stop() {
        loading = false;
        playing = false;
        reportState();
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
        } else {
            nextChapterOrEnd();
        }
    }

    private void nextChapterOrEnd() {
        if (!presenter.isLastChapter()) {
            loadChapter(presenter.getChapterIndex() + 1);
        } else {
            playing = false;
            reportState();
            // The last chapter is over: the finished book's or the serial's closing sound.
            coinVoicePlayer.playResultSound(false, presenter.getBook().getBookOverType() == 1
                    ? CoinVoicePlayer.PlayReason.REASON_FINISHED : CoinVoicePlayer.PlayReason.REASON_SERIAL);
        }
    }

    private void stopSpeaking() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Goes on with the album's audio or the speech engine.
     */
    private void resume() {
        if (presenter.getAudioBookInfo() != null) {
            audioPlayer.play();
        } else {
            speakCurrent();
        }
    }

    private void reportState() {
        VoiceStateManager.getInstance().update(true, playing, presenter.getBook());
        ReaderUtils.setListenMode(playing);
        notificationManager.updateNotification(playing);
        notificationManager.updatePlaybackState(getCurrentPosition());
    }

    // ---- what the notification, the media session and the screens call ----

    /**
     * A book is open and its chapter is loaded.
     */
    public boolean isReady() {
        return presenter.getBook() != null && !loading && (!paragraphs.isEmpty() || presenter.getAudioBookInfo() != null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void play() {
        playing = true;
        if (!coinVoicePlayer.play(true)) {
            resume();
        }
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
        if (presenter.getAudioBookInfo() != null) {
            audioPlayer.seekTo(position);
            return;
        }
        paragraphIndex = (int) Math.max(0, Math.min(position, Math.max(0, paragraphs.size() - 1)));
        if (playing) {
            speakCurrent();
        }
    }

    public void updateProgress(long position) {
        notificationManager.updatePlaybackState(position);
    }

    public long getCurrentPosition() {
        return presenter.getAudioBookInfo() != null ? audioPlayer.getCurrentPosition() : paragraphIndex;
    }

    public long getDuration() {
        return presenter.getAudioBookInfo() != null ? Math.max(0, audioPlayer.getDuration()) : paragraphs.size();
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
     * 1: read aloud by the speech engine; 0: an album's audio.
     */
    public int getVoiceType() {
        return presenter.getAudioBookInfo() != null ? 0 : 1;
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
        chapterLoad.dispose();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        audioPlayer.release();
        coinVoicePlayer.releasePlayer();
        notificationManager.stopNotification();
        VoiceStateManager.getInstance().update(false, false, null);
        ReaderUtils.setListenMode(false);
        instance = null;
        super.onDestroy();
    }
}
