package com.dalsavel.mobad.ads;

import java.util.ArrayList;

/**
 * @Description 广告聚合数据类
 */
public interface IChainData {

    /**
     * 获取对接广告源
     *
     * @return
     */
    String getAdSource();

    /**
     * 获取应用ico图标地址
     *
     * @return
     */
    String getAppIcon();

    /**
     * 获取app名称
     *
     * @return
     */
    String getAppName();

    /**
     * 获取小程序的AppId
     *
     * @return
     */
    String getAppletOriginalId();

    /**
     * 获取app包的下载地址
     *
     * @return
     */
    String getDownloadUrl();

    /**
     * 获取app的详细描述
     *
     * @return
     */
    String getDescription();

    /**
     * 获取点击广告的跳转地址
     *
     * @return
     */
    String getTargetUrl();

    /**
     * 获取媒体自定义的应用介绍页地址
     *
     * @return
     */
    String getPrivacyPolicy();

    /**
     * 获取二方投放深度链接
     *
     * @return
     */
    String getDeeplinkUrl();

    /**
     * 获取有饭dealId,用于有饭平台归因
     *
     * @return
     */
    String getDealId();

    /**
     * 获取有饭partnerId,用于有饭平台归因
     *
     * @return
     */
    String getPartnerId();

    /**
     * 获取有饭partnerCode,用于有饭平台归因
     *
     * @return
     */
    String getPartnerCode();

    /**
     * 获取广告主App功能点描述
     *
     * @return
     */
    String getAppFunctionDesc();

    /**
     * 获取标签ID
     *
     * @return
     */
    String getTagId();

    /**
     * 获取abtest标签值
     *
     * @return
     */
    String getAbtestGroupId();
    /**
     * 获取流量命中规则Id
     *
     * @return
     */
    String getFlowGroupId();

    /**
     * 获取金丝雀标识
     *
     * @return
     */
    String getCanaryGroupId();

    /**
     * 获取策略Id
     *
     * @return
     */
    String getPolicyId();

    /**
     * 开启直下功能所需MD5,用于客户端校验
     *
     * @return
     */
    String getAppMd5();

    /**
     * 第三方归因监测url列表
     *
     * @return
     */
    ArrayList<String> getThirdAttributionUrls();

    //***------------------以下属性为soc广告专享,其余广告不存在该类型--------------***//

    /**
     * 获取app的包名
     *
     * @return
     */
    String getPackageName();

    /**
     * 获取广告唯一标识
     *
     * @return
     */
    String getAdUnitId();

    /**
     * 获取小程序路径
     *
     * @return
     */
    String getAppletPath();

    /**
     * 获取app版本
     *
     * @return
     */
    String getAppVersion();

    /**
     * 点击跳转的deeplink地址
     *
     * @return
     */
    String getButtonDeeplinkUrl();

    /**
     * 点击跳转的落地页
     *
     * @return
     */
    String getButtonTargetUrl();

    /**
     * 获取一方投放跳转应用市场地址
     *
     * @return
     */
    String getMarketUrl();

    /**
     * 获取app权限列表.soc广告专用
     *
     * @return
     */
    String getPermissionList();
}
