package com.dalsavel.video.videoplayer.listener;

/**
 * 播放过程回调
 */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onVideoRenderStart();
}
