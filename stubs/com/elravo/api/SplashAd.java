// Stand-in for the closed Huichuan ("Noah") ad SDK: only the members the app calls. It serves no ads.
package com.elravo.api;

public interface SplashAd {
    AdAssets getAdAssets();

    double getPrice();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason);
}
