/*
 * Callback contract for a splash ad's lifecycle. It covers the load result and error code,
 * countdown ticks, readiness, exposure, display, the reveal animation, clicks, mute changes, skip,
 * finish and dismiss.
 */
package unnamed;

public interface SplashAdListener2 {

    /**
     * 广告加载完成
     */
    void onAdLoaded(boolean success);

    /**
     * 广告加载失败
     */
    void onAdError(int errorCode);

    /**
     * 广告倒计时变化
     */
    void onAdCountdown(int i);

    /**
     * 广告资源准备好
     */
    void onAdReady();

    /**
     * 广告展现（曝光）
     */
    void onAdPresent();

    /**
     * 揭幕动画开始
     */
    void onRevealAnimStart();

    /**
     * 广告显示
     */
    void onAdShow();

    /**
     * 广告点击
     */
    void onAdClick();

    /**
     * 开屏广告消失
     */
    void onAdFinished();

    /**
     * 广告静音状态变化
     */
    void onAdMuteChanged(boolean isMute);

    /**
     * 广告消失
     */
    void onAdDismiss();

    /**
     * 开屏广告跳过
     */
    void onAdSkip();
}
