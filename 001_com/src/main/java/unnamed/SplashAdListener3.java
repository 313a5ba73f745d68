package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Callbacks of one loaded splash ad (BaseSplashAd.show).
 */
public interface SplashAdListener3 {
    void onAdLoaded();

    void onAdFailed(@NonNull AdError2 error);

    void onAdExposed(View view);

    void onAdTick();

    void onAdClicked(View view, String... positionInfo);

    void onAdDismiss();

    void onAdShow();

    void onAdSkip();
}
