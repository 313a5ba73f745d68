package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmad.qmsdk.model.AdEntity;

/**
 * A reader ad view: binds a loaded package, runs its countdown and its video, and follows the
 * page's pause and resume.
 */
public interface IExpressAdView {

    void bindAdData(@NonNull AdResponsePackage adResponsePackage, AdEntity adEntity);

    void startCountdown();

    void cancelCountdown();

    void playVideo();

    void stopVideo();

    default void onAdPause() {
        stopVideo();
    }

    default void onAdResume() {
        playVideo();
    }
}
