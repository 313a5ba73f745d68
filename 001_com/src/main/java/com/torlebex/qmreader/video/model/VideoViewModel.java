/*
 * Owns one VideoPlayer for a screen: the constructor creates it and takes the shared
 * KeyValueStore. play stores the entity, attaches the view, applies the stored mute flag, then
 * starts the entity's video URL. onCleared releases the player when the view model is discarded.
 * The mute flag is kept in the store under one key rather than in a field here.
 */
package com.torlebex.qmreader.video.model;

import com.torlebex.qmreader.video.view.VideoPlayerView;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

import unnamed.VideoPlayer;
import unnamed.KeyValueStore;

public class VideoViewModel extends KMBaseViewModel {
    public static final String TAG = "VideoViewModel";
    public VideoPlayer player;
    public VideoBookEntity bookEntity;
    public KeyValueStore preferences;

    public VideoViewModel() {
        player = new VideoPlayer();
        preferences = KeyValueStore.getInstance();
    }

    public boolean isMute() {
        // Defaults to true when the key has never been written, so playback starts muted until
        // setMute(false) is stored.
        return preferences.getBoolean("KEY_READER_VIDEO_MUTE", true);
    }

    public void setMute(boolean mute) {
        preferences.putBoolean("KEY_READER_VIDEO_MUTE", mute);
    }

    /**
     * entity must not be null, since its video URL is read. Mute is applied before play is called,
     * and playback is always requested from position 0L.
     */
    public void play(VideoPlayerView view, VideoBookEntity entity) {
        setBookEntity(entity);
        player.attachView(view);
        player.setMute(isMute());
        player.play(entity.getVideo_url(), 0L);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The player field still refers to the released instance afterwards; no new player is
        // created here.
        player.release();
    }

    public VideoBookEntity getBookEntity() {
        return bookEntity;
    }

    public void setBookEntity(VideoBookEntity bookEntity) {
        this.bookEntity = bookEntity;
    }

    public VideoPlayer getPlayer() {
        return player;
    }
}
