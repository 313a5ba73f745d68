package com.dalsavel.video.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.dalsavel.video.videoplayer.utils.Debuger;
import com.dalsavel.video.videoplayer.video.base.GSYMediaPlayerListener;
import com.dalsavel.video.videoplayer.video.base.GSYVideoViewBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 区分的播放管理器（系统 MediaPlayer），同一 key 同时只有一个播放视图
 */
public class CustomVideoManager implements GSYVideoViewBridge {
    private static final Map<String, CustomVideoManager> MANAGERS = new HashMap<>();

    private Context context;
    private MediaPlayer mediaPlayer;
    private GSYMediaPlayerListener listener;
    private Surface surface;

    private CustomVideoManager() {
    }

    public static synchronized CustomVideoManager getCustomManager(String key) {
        CustomVideoManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new CustomVideoManager();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void prepare(String url, boolean looping) {
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            player.setLooping(looping);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp == mediaPlayer && listener != null) {
                        listener.onPrepared();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == mediaPlayer && listener != null) {
                        listener.onAutoCompletion();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mediaPlayer && listener != null) {
                        listener.onError(what, extra);
                    }
                    return true;
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (mp == mediaPlayer && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                        listener.onVideoRenderStart();
                    }
                    return false;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Debuger.printfLog("prepare failed: " + e);
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
