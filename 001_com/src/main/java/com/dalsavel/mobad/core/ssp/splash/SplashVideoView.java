/*
 * Plays a splash ad video through the shared player manager registered as "splash", on top of
 * GSYVideoView. playVideo turns off muted auto-play, sets up the URL, and then startPlayLogic sets
 * texture rendering and show type 4 before preparing. setStateAndUi records each state change and
 * releases the shared player when this view is the current listener and playback returns to normal
 * or fails. releaseVideos and stop act on that same manager. The layout's video_root container is
 * looked up in init and exposed to callers.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsavel.mobad.R;
import com.dalsavel.video.videoplayer.CustomVideoManager;
import com.dalsavel.video.videoplayer.utils.Debuger;
import com.dalsavel.video.videoplayer.utils.GSYVideoType;
import com.dalsavel.video.videoplayer.video.base.GSYVideoView;
import com.dalsavel.video.videoplayer.video.base.GSYVideoViewBridge;

public class SplashVideoView extends GSYVideoView {

    private ViewGroup videoRoot;

    public SplashVideoView(@NonNull Context context) {
        super(context);
    }

    public SplashVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.km_splash_video_layout_ad;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Every call passes the application context to the "splash" manager before returning it,
        // so whichever method asks first gets a manager that is already set up.
        CustomVideoManager.getCustomManager("splash").initContext(getContext().getApplicationContext());
        return CustomVideoManager.getCustomManager("splash");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The lookup runs after super.init, which builds this view's content from getLayoutId;
        // before that the container does not exist.
        videoRoot = findViewById(R.id.video_root);
    }

    @Override
    public void releaseVideos() {
        getGSYVideoManager().releaseMediaPlayer();
        if (mAudioManager != null) {
            // Audio focus is given back only when an audio manager was obtained.
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    public void playVideo(String url) {
        // Clearing the muted auto-play flag makes this playback start with sound.
        mAutoPlayMuted = false;
        setUp(url, true, "");
        startPlayLogic();
    }


    /**
     * Left empty, so no small-window texture view is ever set up for the splash player.
     */
    @Override
    public void setSmallVideoTextureView() {
    }

    @Override
    public void setStateAndUi(int state) {
        mCurrentState = state;
        // Normal as current listener, completion and error all clear the prepared flag, so the
        // next start has to prepare the media again.
        if ((mCurrentState == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                if (isCurrentMediaListener()) {
                    Debuger.printfLog(hashCode() + "------------------------------ dismiss " + "CURRENT_STATE_NORMAL");
                    // Back to normal as the owner: the player is released, the pause cover is
                    // dropped, and the buffer point and saved change time reset to 0.
                    getGSYVideoManager().releaseMediaPlayer();
                    releasePauseCover();
                    mBufferPoint = 0;
                    mSaveChangeViewTIme = 0;
                }
                releaseNetWorkState();
                break;
            case CURRENT_STATE_PREPAREING:
                Debuger.printfLog(hashCode() + "------------------------------ " + "CURRENT_STATE_PREPAREING");
                break;
            case CURRENT_STATE_PLAYING:
                Debuger.printfLog(hashCode() + "------------------------------ " + "CURRENT_STATE_PLAYING");
                break;
            case CURRENT_STATE_PAUSE:
                Debuger.printfLog(hashCode() + "------------------------------ " + "CURRENT_STATE_PAUSE");
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                Debuger.printfLog(hashCode() + "------------------------------ " + "CURRENT_STATE_AUTO_COMPLETE");
                break;
            case CURRENT_STATE_ERROR:
                Debuger.printfLog(hashCode() + "------------------------------ " + "CURRENT_STATE_ERROR");
                // The player is released only when this view is the current listener, so a player
                // driven by another view is left alone.
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            default:
        }
    }

    public ViewGroup getVideoRoot() {
        return videoRoot;
    }

    @Override
    public void startPlayLogic() {
        // These are global GSYVideoType settings. They are set before prepareVideo so that they
        // apply to the player this call builds.
        GSYVideoType.setRenderType(GSYVideoType.TEXTURE);
        GSYVideoType.setShowType(4);
        prepareVideo();
    }

    /**
     * 停止播放
     */
    public void stop() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        // The stop only goes to the manager while it reports playing.
        if (manager.isPlaying()) {
            manager.stop();
        }
    }
}
