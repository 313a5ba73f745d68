package unnamed;

import androidx.annotation.NonNull;

/**
 * Playback events of a native ad's video.
 */
public interface AdVideoListener {
    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError(@NonNull AdError2 error);
}
