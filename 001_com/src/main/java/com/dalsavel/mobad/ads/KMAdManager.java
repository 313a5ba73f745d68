/*
 * Declares the manager that holds SDK-wide app, user and device settings and creates ad loaders
 * and ad objects. Each setter returns KMAdManager so calls can be chained, as
 * KMAdSdk.initAdManager does when it copies a KMAdConfig into the manager in one expression. The
 * remaining methods build feed ads from AdResponse lists already fetched, create a KMAdNative for
 * loading, create a reward video ad from an untyped parameter, and request permissions for a
 * context.
 */
package com.dalsavel.mobad.ads;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.dalsavel.mobad.entity.AdResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ad manager interface
 *
 *
 */
public interface KMAdManager {

    String getSDKVersion();

    /**
     * KMAdSdk.initAdManager does not chain this method. Debug logging there goes through
     * KMAdLogCat.init instead.
     */
    KMAdManager openDebugMode();

    KMAdManager setAppId(String appId);

    KMAdManager setWxAppId(String wxAppId);

    KMAdManager setName(String name);

    KMAdManager setKeywords(String keywords);

    KMAdManager setData(String data);

    KMAdManager setPaid(boolean isPaid);

    KMAdManager setGender(String gender);

    KMAdManager setImei(String imei);

    /**
     * Takes a HashMap, not a Map, so callers holding another Map type must copy it first. KMAdSdk
     * passes kmAdConfig.getOaidMap() straight in.
     */
    KMAdManager setOaidMap(HashMap<String, String> oaidMap);

    KMAdManager setUuid(String uuid);

    KMAdManager setDeviceId(String deviceId);

    KMAdManager setMacAddress(String macAddress);

    KMAdManager setApp_ver(String app_ver);

    KMAdManager setPhoneLevel(String phonelevel);

    KMAdManager setExtraParams(Map<String, String> params);

    KMAdManager showPrivacyDialog(String show_dialog);

    KMAdManager setBootMark(String boot_mark);

    KMAdManager setUpdateMark(String update_mark);

    KMAdManager setTrusted_id(String trusted_id);

    /**
     * Like showPrivacyDialog above, this lacks the set prefix but still takes a String and returns
     * the manager for chaining.
     */
    KMAdManager staticScore(String staticScore);

    KMAdManager setUid(String uid);

    /**
     * The KMAdSdk.initAdManager chain leaves this out, so it applies only when a caller invokes it
     * directly.
     */
    KMAdManager setNeedClearTaskReset(String[] needClearTaskReset);

    /**
     * Despite the is prefix, this is a setter: it takes the flag and returns the manager.
     */
    KMAdManager isUseTextureView(boolean isUseTextureView);

    KMAdManager setAllowShowNotifiFromSDK(boolean isAllowShowNotifiFromSDK);

    KMAdManager setWebViewUA(String ua);

    KMAdManager setAllowLandingPageShowWhenScreenLock(boolean allowLandingPageShowWhenScreenLock);

    KMAdManager setTitleBarTheme(int titleBarTheme);

    KMAdManager setIsLowConfigDevice(boolean isLowConfigDevice);

    /**
     * 设置允许直接下载的网络类型
     *
     * @param networkState 网络状态
     */
    KMAdManager setDirectDownloadNetworkType(int... networkState);

    /**
     * 设置应用在通知栏中的图标
     */
    KMAdManager setNotificationIcon(@DrawableRes int notificationIcon);

    /**
     * 设置广告渠道
     */
    KMAdManager setSourceUid(String uid);

    /**
     * 设置IPv4地址
     */
    KMAdManager setIpv4(String ipv4);

    /**
     * 用户激活天数
     */
    KMAdManager setUserActivateDay(String user_activate_day);

    /**
     * 聚合广告sdk版本号
     */
    KMAdManager setOpenSdkVer(String openSdkVer);

    /**
     * 根据请求广告的 AdResponse 列表生成信息流广告
     */
    List<KMFeedAd> createFeedAd(Context context, KMAdSlot adSlot, List<AdResponse> adResponses);

    /**
     * 请求广告
     */
    KMAdNative createAdNative(Context context);

    /**
     * 创建激励视频广告
     */
    IRewardVideoAd createRewardVideoAd(Object param);

    /**
     * 权限申请
     */
    void requestPermissionIfNecessary(Context context);
}
