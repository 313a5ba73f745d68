package com.dalsavel.video.videoplayer.listener;

/**
 * VideoAllCallBack 的空实现，按需覆写
 */
public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onVideoRenderStart() {
    }
}
