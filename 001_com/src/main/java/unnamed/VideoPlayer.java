package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.torlebex.qmreader.video.view.VideoPlayerView;

/**
 * Plays one video at a time on the view it is attached to, through ExoPlayer.
 */
public class VideoPlayer {
    public ExoPlayer player;
    public boolean mute;
    private Player.Listener listener;

    /**
     * The player is made with the first view, since it needs the view's context.
     */
    public void attachView(final VideoPlayerView view) {
        if (player == null) {
            player = new ExoPlayer.Builder(view.getContext()).build();
        }
        player.setVideoTextureView(view.textureView);
        if (listener != null) {
            player.removeListener(listener);
        }
        listener = new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                if (videoSize.height > 0) {
                    view.contentFrame.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
                }
            }
        };
        player.addListener(listener);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f);
        }
    }

    /**
     * Starts the video at the given position in milliseconds.
     */
    public void play(String url, long position) {
        player.setVolume(mute ? 0f : 1f);
        player.setMediaItem(MediaItem.fromUri(url), position);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
