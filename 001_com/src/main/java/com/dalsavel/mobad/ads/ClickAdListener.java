package com.dalsavel.mobad.ads;

/**
 * @Description 点按广告按钮,点按广告,差异化组件调起状态广播接口
 */
public interface ClickAdListener {

    /**
     * 结束失败
     */
    void endFail();

    /**
     * Deeplink调起失败
     */
    void launchDeeplinkFailed(String description);

    /**
     * Deeplink调起结果: 成功(拉取成功)
     */
    void launchDeeplinkSuccess();

    /**
     * 小程序开始调起失败
     */
    void launchMinProgramFailed();

    /**
     * 小程序调起成功
     */
    void launchMinProgramSuccess();

    /*** 直下业务开始**/
    /**
     * 一方投放或者二方投放开始下载
     */
    void onDownloadStart();

    /**
     * 下载完成, 直下到开始安装前
     */
    void onDownloadFinished();

    /**
     * 开始安装
     */
    void onInstallStart();

    /**
     * 安装完成
     */
    void onInstalled();

    /**
     * 国内市场安装
     */
    void onLocalMarketSuccess();

    /**
     * 给Md5校验结果
     *
     * @param isSuc 是否校验成功
     */
    void onMd5Verify(boolean isSuc);

    /**
     * 点击后调起国内市场失败
     */
    void startMarketFailed();

    /**
     * 调起国内应用商店开始
     */
    void startMarketSuccess();
}
