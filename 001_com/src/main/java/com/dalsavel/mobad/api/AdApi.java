/*
 * Holds the ad SDK's base URLs, its full endpoint URLs and the relative paths the anti-fraud
 * classes use as keys.
 */
package com.dalsavel.mobad.api;

public interface AdApi {

    String BASE_ADX_REPORT_URL = "https://report.adx.example/api/ad/union/sdk/v1/data";

    String BASE_AD_REPORT_URL = "https://report.adx.example";

    String ZK_AD_REPORT_URL = "https://track.ads.example";

    String ADX_BASE_AD_URL = "https://ads-a.adx.example";

    String ADX_BASE_AD_URL2 = "https://ads-b.adx.example";

    /**
     * Full URLs are built by appending a path to a base, so ADX_REQUEST_SPLASH_AD_V2 ends with the
     * same text as GET_SPLASH_V2_PATH.
     */
    String ADX_REQUEST_SPLASH_AD_V2 = ADX_BASE_AD_URL2 + "/v2/get-splash/index";

    String ADX_REQUEST_SPLASH_AD_V3 = ADX_BASE_AD_URL2 + "/v3/get-splash/index";

    String ADX_REQUEST_SPLASH_AD_REPORT_V2 = ADX_BASE_AD_URL2 + "/v2/splash-report/index";

    String AD_EXPORE = ZK_AD_REPORT_URL + "/v1/expose";

    String AD_CLICK = ZK_AD_REPORT_URL + "/v1/click";

    String AD_VIDEO_PLAY = ZK_AD_REPORT_URL + "/v1/play";

    String AD_DOWNLOAD = ZK_AD_REPORT_URL + "/v1/download";

    String AD_DEEPLINK = ZK_AD_REPORT_URL + "/v1/deep";


    String BASE_AD_URL = "https://api.ads.example";

    String BASE_URL = "https://api.app.example";

    String VIDEO_AD = "/api/v1/torlebex/encourage-ads";

    String REQUEST_REWARD_VIDEO_AD = BASE_URL + VIDEO_AD;

    /**
     * 请求开屏广告
     */
    String GET_SPLASH_V2_PATH = "/v2/get-splash/index";

    /**
     * The v3 path is not registered in EncryptApiProvider or in AntiFraudEventReport's stat map,
     * so its responses get neither a parser nor duration events.
     */
    String GET_SPLASH_V3_PATH = "/v3/get-splash/index";

    String SPLASH_REPORT_V2_PATH = "/v2/splash-report/index";

    String AD_PERMISSION_URL = "https://h5.app.example/app-h5/freebook/article/soft-permission-article";
}
