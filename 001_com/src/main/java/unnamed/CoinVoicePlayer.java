/*
 * Plays coin-reward voice prompts and result sounds during listening through a lazily created
 * MediaPlayer. The constructor starts a delayed fetch of prompt settings. tryPlayPrompt gates on
 * the blocked playback state and the feature switches, findPlayablePrompt matches configured
 * stages against the coin count, and startPrompt schedules playUrl and records the stage. playUrl
 * and playRawResource run through runAsync, reuse the player via prepareMediaPlayer and start it
 * once it is prepared; completion or an error releases the player and notifies the
 * PlayFinishListener.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.PlayerExtraInitResponse;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 用于听书时金币播报
 */
public class CoinVoicePlayer extends BaseViewModel {

    /**
     * Taken from mModelManager in the constructor and used only by loadExtraInitResponse to fetch
     * the prompt settings.
     */
    public CoinModel coinModel;
    public VoiceService voiceService;
    /**
     * Created on first playback in prepareMediaPlayer and set back to null by releasePlayer; it is
     * volatile so that writes made from background tasks are seen by other threads.
     */
    public volatile MediaPlayer mediaPlayer;//懒加载
    /**
     * Stays null until the delayed fetch delivers, and until then findPlayablePrompt returns
     * false.
     */
    public PlayerExtraInitResponse extraInitResponse;
    public String tag = CoinVoicePlayer.class.getName();

    public PlayFinishListener playListener;

    /**
     * Source-only constants for playResultSound; only these four values map to a sound, and any
     * other value plays nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayReason {
        int REASON_FINISHED = 100;
        int REASON_SERIAL = 101;
        int REASON_LOCKED = 102;
        int REASON_NETWORK_ERROR = 103;
    }

    /**
     * With a null service no settings are fetched, so prompts cannot play, but playResultSound
     * still works because it does not use the service.
     */
    public CoinVoicePlayer(@Nullable VoiceService service) {
        voiceService = service;
        this.coinModel = mModelManager.get(CoinModel.class);
        if (service != null) {
            loadExtraInitResponse();
        }
    }

    public void setPlayListener(PlayFinishListener listener) {
        this.playListener = listener;
    }

    /**
     * Fixed to false, so canPrompt is false, tryPlayPrompt and play return false, and
     * loadExtraInitResponse skips its usage event.
     */
    public static boolean isPromptFeatureOn() {
        return false;
    }

    /**
     * 尝试播放礼貌音
     */
    public boolean play(boolean continuePlay) {
        return tryPlayPrompt(continuePlay, true);
    }

    /**
     * 尝试播放播报
     * @param needPlay 是否立即播放音频
     * @return 是否开始播放播报
     */
    public boolean tryPlayPrompt(boolean continuePlay, boolean needPlay) {
        // The blocked state is checked first, then the feature switch and the stored preference; a
        // failure at either step returns false without touching the player.
        if (!PlaybackState.getInstance().isBlocked()) {
            if (canPrompt()) {
                return findPlayablePrompt(continuePlay, needPlay);
            }
        }
        return false;
    }

    public final boolean findPlayablePrompt(boolean continuePlay, boolean needPlay) {
        if (voiceService == null || extraInitResponse == null || extraInitResponse.getData() == null) {
            return false;
        }
        PlayerExtraInitResponse.DataBean.CoinPrompt coin_voice_prompt = extraInitResponse.getData().getCoin_voice_prompt();
        if (coin_voice_prompt == null || !TextUtil.isNotEmpty(coin_voice_prompt.getListen_task())) {
            return false;
        }
        // Playback requires a non-null counts array and a status equal to the string "2"; any
        // other status ends the search with false.
        CoinStatus coinStatus = voiceService.getCoinStatus();
        if (coinStatus.getCounts() == null) {
            return false;
        }
        if (!"2".equals(coinStatus.getStatus())) {
            return false;
        }
        // Base count plus the first counter; for example, base 30 and counts[0] 20 give 50.
        int coinCount = coinStatus.getBaseCount() + coinStatus.getCounts()[0];
        List<PlayerExtraInitResponse.DataBean.CoinPrompt.Stage> stages = coin_voice_prompt.getListen_task();
        // Scans from the last stage backwards and picks the highest-index stage whose threshold is
        // reached. With stages of 10, 50 and 100 in that order and 60 coins, the 100 stage is
        // skipped and the 50 stage is chosen.
        for (int i = stages.size() - 1; i >= 0; i--) {
            PlayerExtraInitResponse.DataBean.CoinPrompt.Stage stage = stages.get(i);
            String url = stage.getVoice_url();
            // A threshold of 0 or less never matches, and a matched stage without a URL is skipped
            // so that lower stages are tried.
            int stageCoin = stage.getDurationValue();
            if (stageCoin > 0 && coinCount >= stageCoin) {
                if (TextUtil.isNotEmpty(url)) {
                    // When prompts are not suppressed, a reached stage plays even if it was
                    // already announced. When suppressed, it plays only above the saved stage: a
                    // saved 50 blocks a 50 stage but allows 100, and lower stages, if thresholds
                    // rise with index, also fail, so the call returns false.
                    if (!voiceService.getPlayerSettings().isPromptSuppressed()) {
                        return startPrompt(continuePlay, needPlay, url, stageCoin);
                    } else {
                        if (stageCoin > getPromptedStage()) {
                            return startPrompt(continuePlay, needPlay, url, stageCoin);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns needPlay itself, so a call with needPlay false reports that nothing played but still
     * records the stage, which later makes the suppression check skip that stage.
     */
    public final boolean startPrompt(final boolean isAutoPlay, final boolean needPlay,
                                final String url, final int stageDuration) {
        if (needPlay) {
            // Because the post waits 100 ms, VoicePlayerManager.stopAll below runs before playUrl
            // starts its own background setup.
            ReaderApplicationLike.getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playUrl(isAutoPlay, url);
                }
            }, 100);
            // 埋点
            HashMap<String, String> map = new HashMap<>(2);
            map.put("traceid", BridgeManager.getAppUserBridge().getFunctionValue(
                    "USER_COIN_FLOAT_TRACE_ID"));
            ClickEventTracker.trackEvent("listen_#_awardremind_play", map);
            VoicePlayerManager.getInstance().stopAll();
        }
        //无论是否播放都保存stage
        saveStage(stageDuration);
        return needPlay;
    }

    public boolean canPrompt() {
        return isPromptFeatureOn() && isPromptEnabled();
    }

    /**
     * Defaults to true when the switch has never been stored.
     */
    public boolean isPromptEnabled() {
        return prefs.getBoolean(PREF_KEY_COIN_VOICE_PROMPT, true);
    }

    /**
     * Holds both the on/off switch and the last prompted stage, read through isPromptEnabled and
     * getPromptedStage.
     */
    public KeyValueStore prefs = KeyValueStore.getInstance();

    private static final String PREF_KEY_COIN_VOICE_PROMPT =
            "KEY_PLAYER_COIN_VOICE_PROMPT"; // 是否开启礼貌音提醒,默认true


    /**
     * Waits one second, fetches the settings through coinModel using the io-to-main schedulers and
     * stores them when they arrive, registering the subscription through addDisposable. The usage
     * event below is sent right away, not after the fetch.
     */
    public void loadExtraInitResponse() {
        Disposable disposable = Observable.just(1)
                .delay(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Integer, ObservableSource<PlayerExtraInitResponse>>() {
                    @Override
                    public ObservableSource<PlayerExtraInitResponse> apply(@NonNull Integer integer)
                            throws Exception {
                        return coinModel.fetchExtraInitResponse();
                    }
                })
                .compose(RxSchedulers.<PlayerExtraInitResponse>ioToMain())
                .subscribeWith(new BaseObserver<PlayerExtraInitResponse>() {
                    @Override
                    public void doOnNext(PlayerExtraInitResponse playerExtraInitResponse) {
                        extraInitResponse = playerExtraInitResponse;
                    }
                });
        addDisposable(disposable);
        // 若开启了礼貌音功能，上报埋点
        if (isPromptFeatureOn()) {
            HashMap<String, String> map = new HashMap<>(3);
            map.put("traceid",
                    BridgeManager.getAppUserBridge().getFunctionValue(
                            "USER_COIN_FLOAT_TRACE_ID"));
            map.put("tagid", isPromptEnabled() ? "1" : "0");
            ClickEventTracker.trackEvent("listen_#_awardremind_use", map);
        }
    }

    /**
     * 播放金币结果语音
     * @param type 播放原因
     */
    public void playResultSound(boolean continuePlay, @PlayReason int type) {
        boolean blocked = PlaybackState.getInstance().isBlocked();
        boolean autoPlay = true;
        int rawId = 0;
        switch (type) {
            case PlayReason.REASON_FINISHED:
                rawId = R.raw.audio_finished;
                break;
            case PlayReason.REASON_SERIAL:
                rawId = R.raw.audio_serial;
                break;
            case PlayReason.REASON_LOCKED:
                rawId = R.raw.audio_locked;
                // 仅锁章及未知类型受播放状态限制
                autoPlay = !blocked;
                break;
            case PlayReason.REASON_NETWORK_ERROR:
                rawId = R.raw.audio_network_anomaly;
                break;
            default:
                autoPlay = !blocked;
        }
        // For unknown types rawId stays 0, so they never play, whatever the blocked state.
        if (autoPlay && rawId != 0) {
            playRawResource(continuePlay,rawId);
        }
    }

    /**
     * Sets the URL and starts asynchronous preparation, after which onPrepared starts playback. An
     * exception thrown by these calls is swallowed, and no listener is told about it.
     */
    public final void playUrl(final boolean isAutoPlay, final String url) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                prepareMediaPlayer(isAutoPlay);
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * @param rawId 音频资源ID(原始数据资源)
     */
    public final void playRawResource(final boolean isAutoPlay, final int rawId) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // 初始化
                    prepareMediaPlayer(isAutoPlay);
                    // The descriptor is closed on both paths: in the catch before rethrowing, and
                    // after prepareAsync on success. The outer catch then swallows the rethrown
                    // error.
                    AssetFileDescriptor assetFileDescriptor = null;
                    try {
                        // 从资源中获取播放文件
                        assetFileDescriptor = ReaderApplicationLike.getContext().getResources().openRawResourceFd(rawId);
                        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                                assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
                        mediaPlayer.prepareAsync();
                    } catch (Throwable throwable) {
                        if (assetFileDescriptor != null) {
                            assetFileDescriptor.close();
                        }
                        throw throwable;
                    }
                    assetFileDescriptor.close();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Runs the runnable inside fromCallable under the schedulers that wrapRequest applies and
     * registers the subscription through addDisposable. A runnable that throws reaches the
     * observer's error path, not the caller.
     */
    public final void runAsync(@NonNull final Runnable runnable) {
        Disposable disposable = RxSchedulers.getInstance().wrapRequest(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                //执行
                runnable.run();
                return true;
            }
        })).subscribeWith(new BaseObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean result) {
            }
        });
        addDisposable(disposable);
    }

    /**
     * Creates the player and its listeners only once, and later calls only reset it. The listeners
     * therefore keep the isAutoPlay value of the creating call, and later calls do not change what
     * PlayFinishListener receives.
     */
    public final void prepareMediaPlayer(final boolean isAutoPlay) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Checks the field against mp, because a queued release may already have
                    // set it to null.
                    synchronized (CoinVoicePlayer.this) {
                        if (mediaPlayer != null && mediaPlayer == mp) {
                            mp.start();
                        }
                    }
                }
            });
            // releasePlayer only queues the release, so the listener can run while the field still
            // holds the finished player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                    if (playListener != null) {
                        playListener.onPlayFinished(isAutoPlay);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releasePlayer();
                    if (playListener != null) {
                        playListener.onPlayFinished(isAutoPlay);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also
                    // invoke the completion listener for it.
                    return true;
                }
            });
        } else {
            mediaPlayer.reset();
        }
    }

    /**
     * Synchronizes on this instance, like onPrepared, so a player released here is not started by
     * a prepared callback that arrives afterwards.
     */
    public void releasePlayer() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // 释放播放资源
                synchronized (CoinVoicePlayer.this) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            }
        });
    }

    public void setPromptEnabled(boolean enable) {
        prefs.putBoolean(PREF_KEY_COIN_VOICE_PROMPT, enable);
    }

    private static final String PREF_KEY_COIN_VOICE_PROMPTED_STAGE =
            "KEY_PLAYER_COIN_VOICE_PROMPTED_STAGE";

    /**
     * Returns -1 when no stage has been saved, so under suppression any positive threshold exceeds
     * it.
     */
    public final int getPromptedStage() {
        return prefs.getInt(PREF_KEY_COIN_VOICE_PROMPTED_STAGE, -1);
    }

    public final void saveStage(int stage) {
        prefs.putInt(PREF_KEY_COIN_VOICE_PROMPTED_STAGE, stage);
    }

    public interface PlayFinishListener {
        void onPlayFinished(boolean isAutoPlay);
    }
}
