package com.dalsavel.video.videoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.video.videoplayer.listener.VideoAllCallBack;

/**
 * 播放视图基类：加载子类布局，在底层放一个 TextureView 作为画面，播放由 getGSYVideoManager() 负责
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mHadPrepared;
    protected AudioManager mAudioManager;
    protected int mBufferPoint;
    protected long mSaveChangeViewTIme;
    protected boolean mAutoPlayMuted = true;
    protected boolean mLooping;
    protected String mUrl;
    protected VideoAllCallBack mVideoAllCallBack;
    protected TextureView mTextureView;

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public GSYVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract int getLayoutId();

    public abstract GSYVideoViewBridge getGSYVideoManager();

    public abstract void releaseVideos();

    public abstract void startPlayLogic();

    protected abstract void setStateAndUi(int state);

    public void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().setDisplay(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().setDisplay(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param cacheWithPlay 是否边播边缓存（本播放器直接播放给定地址）
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.mVideoAllCallBack = callBack;
    }

    /**
     * 开始准备：非静音时申请音频焦点，静音播放不抢焦点
     */
    protected void prepareVideo() {
        if (!mAutoPlayMuted && mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.setListener(this);
        if (mTextureView != null && mTextureView.isAvailable()) {
            manager.setDisplay(new Surface(mTextureView.getSurfaceTexture()));
        }
        manager.prepare(mUrl, mLooping);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    public boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    /**
     * 本播放器没有暂停封面
     */
    protected void releasePauseCover() {
    }

    /**
     * 本播放器不监听网络变化
     */
    protected void releaseNetWorkState() {
    }

    public void setSmallVideoTextureView() {
    }

    @Override
    public void onPrepared() {
        mHadPrepared = true;
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl);
        }
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, what, extra);
        }
    }

    @Override
    public void onVideoRenderStart() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onVideoRenderStart();
        }
    }
}
