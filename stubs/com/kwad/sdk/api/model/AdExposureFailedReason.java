/* Stand-in for the Kuaishou ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
