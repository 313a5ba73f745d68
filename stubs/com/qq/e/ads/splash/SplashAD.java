/* Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members the app calls; it serves no ads. */
package com.qq.e.ads.splash;

public interface SplashAD {
    int getECPM();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String adnId);
}
