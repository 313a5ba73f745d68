package com.dalsavel.mobad.ads;

/**
 * Description:服务器竞价通用接口
 */

public interface IServerBiddingAdType {

    /**
     * 流量来源
     *
     * @return
     */
    String getSourceFrom();

    /**
     * 获取最终竞价的单位素材ID 符合本地广告控制规则（广告单源展示控制、竞价广告展示控制）的标签
     *
     * @return
     */
    String getTagId();

    /**
     * 最终竞价价格（分）
     *
     * @return
     */
    int getSettlementPrice();

    /**
     * 返回服务器竞价的大数据上报字段
     *
     * @return
     */
    String getBdReport();

    /**
     * 获取广告主返回的广告素材
     *
     * @return
     */
    String getAdm();

    /**
     * 获取相应的广告主
     *
     * @return
     */
    String getAdvertiser();

    /**
     * 发送实际竞价的竞败价格
     *
     * @param failPrice
     */
    void sendBigDataReport(String failPrice);


}
