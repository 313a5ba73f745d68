/* Stand-in for the Baidu ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.baidu.mobads.sdk.api;

public class SplashAd {
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
