/*
 * Defines what a loaded splash ad offers: showing it (with optional delayed reporting), loading
 * without showing, reporting the outcome of price competition, querying bid and settlement prices
 * and fill identifiers, and releasing resources.
 */
package com.dalsavel.mobad.core.ssp.splash;

import com.dalsavel.mobad.entity.AdResponse;

public interface SplashAD {

    /**
     * 展示视图
     */
    void showAd(boolean delayReport);

    /**
     * 上报竞价结果
     */
    void sendPriceCompetitiveResult(String winADId, String reasonType, String winPrice, String reasonPrice);

    /**
     * 释放资源
     */
    void onDestroy();

    /**
     * 广告是否为底价模式
     */
    boolean isP2Price();

    /**
     * 作为底价广告的价格
     */
    int getBidP1Price();

    /**
     * 作为溢价广告的价格
     */
    int getBidP2Price();

    /**
     * 填充方的流量单元id字符串
     *
     * @return 填充方的流量单元id字符串
     */
    String getUnionId();

    /**
     * 结算价格
     */
    int getSettlementPrice();

    String getAdxType();

    /**
     * 只请求广告，不展示
     */
    void fetchAdOnly();

    /**
     * 获取adresponse,在广告加载完成后获得
     */
    AdResponse getAdResponse();

    boolean isForceFullscreen();
}
