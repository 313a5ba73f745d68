package com.dalsavel.video.videoplayer.video.base;

/**
 * 播放管理器通知当前播放视图的回调
 */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onError(int what, int extra);

    void onVideoRenderStart();
}
