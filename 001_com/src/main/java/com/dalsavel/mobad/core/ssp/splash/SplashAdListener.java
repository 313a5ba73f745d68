/*
 * Receives splash load results, errors and timeouts; three callbacks are marked main-thread.
 */
package com.dalsavel.mobad.core.ssp.splash;

import androidx.annotation.MainThread;

import com.dalsavel.mobad.ads.KMSplashAd;

public interface SplashAdListener {

    @MainThread
    void onTimeout();

    @MainThread
    void onSplashAdLoad(KMSplashAd ad);

    @MainThread
    void onError(int code, String message);

    void onAdLoaded();
}
