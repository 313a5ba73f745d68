/* Stand-in for the Kuaishou ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsSplashScreenAd {
    int getECPM();

    void setBidEcpm(int ecpm);

    void reportAdExposureFailed(int type, AdExposureFailedReason reason);
}
