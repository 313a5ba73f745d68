package com.dalsavel.video.videoplayer.video.base;

import android.view.Surface;

/**
 * 播放视图与播放管理器之间的接口
 */
public interface GSYVideoViewBridge {
    void setListener(GSYMediaPlayerListener listener);

    GSYMediaPlayerListener listener();

    void prepare(String url, boolean looping);

    void setDisplay(Surface surface);

    void start();

    boolean isPlaying();

    void stop();

    void releaseMediaPlayer();
}
