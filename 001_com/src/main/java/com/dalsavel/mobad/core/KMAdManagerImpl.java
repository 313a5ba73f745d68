package com.dalsavel.mobad.core;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.dalsavel.mobad.ads.IRewardVideoAd;
import com.dalsavel.mobad.ads.KMAdManager;
import com.dalsavel.mobad.ads.KMAdNative;
import com.dalsavel.mobad.ads.KMAdSlot;
import com.dalsavel.mobad.ads.KMFeedAd;
import com.dalsavel.mobad.core.ssp.feed.FeedAdLoadManager;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.util.KMAdLogCat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KMAdManager 的实现：配置写入 InitHelper，广告由 KMAdNativeImpl / FeedAdLoadManager 生成
 */
public class KMAdManagerImpl implements KMAdManager {
    public static final String SDK_VERSION = "1.0.0";

    private static final KMAdManagerImpl INSTANCE = new KMAdManagerImpl();

    private KMAdManagerImpl() {
    }

    public static KMAdManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public KMAdManager openDebugMode() {
        InitHelper.getInstance().setDebug(true);
        KMAdLogCat.init();
        return this;
    }

    @Override
    public KMAdManager setAppId(String appId) {
        InitHelper.getInstance().setAppId(appId);
        return this;
    }

    @Override
    public KMAdManager setWxAppId(String wxAppId) {
        InitHelper.getInstance().setWxAppId(wxAppId);
        return this;
    }

    @Override
    public KMAdManager setName(String name) {
        InitHelper.getInstance().setName(name);
        return this;
    }

    @Override
    public KMAdManager setKeywords(String keywords) {
        InitHelper.getInstance().setKeywords(keywords);
        return this;
    }

    @Override
    public KMAdManager setData(String data) {
        InitHelper.getInstance().setData(data);
        return this;
    }

    @Override
    public KMAdManager setPaid(boolean paid) {
        InitHelper.getInstance().setPaid(paid);
        return this;
    }

    @Override
    public KMAdManager setGender(String gender) {
        InitHelper.getInstance().setGender(gender);
        return this;
    }

    @Override
    public KMAdManager setImei(String imei) {
        InitHelper.getInstance().setImei(imei);
        return this;
    }

    @Override
    public KMAdManager setOaidMap(HashMap<String, String> oaidMap) {
        InitHelper.getInstance().setOaidMap(oaidMap);
        return this;
    }

    @Override
    public KMAdManager setUuid(String uuid) {
        InitHelper.getInstance().setUuid(uuid);
        return this;
    }

    @Override
    public KMAdManager setDeviceId(String deviceId) {
        InitHelper.getInstance().setDeviceId(deviceId);
        return this;
    }

    @Override
    public KMAdManager setMacAddress(String macAddress) {
        InitHelper.getInstance().setMacAddress(macAddress);
        return this;
    }

    @Override
    public KMAdManager setApp_ver(String app_ver) {
        InitHelper.getInstance().setApp_ver(app_ver);
        return this;
    }

    @Override
    public KMAdManager setPhoneLevel(String phoneLevel) {
        InitHelper.getInstance().setPhoneLevel(phoneLevel);
        return this;
    }

    @Override
    public KMAdManager setExtraParams(Map<String, String> extraParams) {
        InitHelper.getInstance().setExtraParams(extraParams);
        return this;
    }

    @Override
    public KMAdManager showPrivacyDialog(String show_privacy_dialog) {
        InitHelper.getInstance().setShow_privacy_dialog(show_privacy_dialog);
        return this;
    }

    @Override
    public KMAdManager setBootMark(String bootMark) {
        InitHelper.getInstance().setBootMark(bootMark);
        return this;
    }

    @Override
    public KMAdManager setUpdateMark(String updateMark) {
        InitHelper.getInstance().setUpdateMark(updateMark);
        return this;
    }

    @Override
    public KMAdManager setTrusted_id(String trusted_id) {
        InitHelper.getInstance().setTrusted_id(trusted_id);
        return this;
    }

    @Override
    public KMAdManager staticScore(String staticScore) {
        InitHelper.getInstance().setStaticScore(staticScore);
        return this;
    }

    @Override
    public KMAdManager setUid(String uid) {
        InitHelper.getInstance().setUid(uid);
        return this;
    }

    @Override
    public KMAdManager setNeedClearTaskReset(String[] needClearTaskReset) {
        InitHelper.getInstance().setNeedClearTaskReset(needClearTaskReset);
        return this;
    }

    @Override
    public KMAdManager isUseTextureView(boolean useTextureView) {
        InitHelper.getInstance().setUseTextureView(useTextureView);
        return this;
    }

    @Override
    public KMAdManager setAllowShowNotifiFromSDK(boolean allowShowNotifiFromSDK) {
        InitHelper.getInstance().setAllowShowNotifiFromSDK(allowShowNotifiFromSDK);
        return this;
    }

    @Override
    public KMAdManager setWebViewUA(String webviewUseAgent) {
        InitHelper.getInstance().setWebviewUseAgent(webviewUseAgent);
        return this;
    }

    @Override
    public KMAdManager setAllowLandingPageShowWhenScreenLock(boolean allowLandingPageShowWhenScreenLock) {
        InitHelper.getInstance().setAllowLandingPageShowWhenScreenLock(allowLandingPageShowWhenScreenLock);
        return this;
    }

    @Override
    public KMAdManager setTitleBarTheme(int titleBarTheme) {
        InitHelper.getInstance().setTitleBarTheme(titleBarTheme);
        return this;
    }

    @Override
    public KMAdManager setIsLowConfigDevice(boolean lowConfigDevice) {
        InitHelper.getInstance().setLowConfigDevice(lowConfigDevice);
        return this;
    }

    @Override
    public KMAdManager setDirectDownloadNetworkType(int... directDownloadNetworkType) {
        InitHelper.getInstance().setDirectDownloadNetworkType(directDownloadNetworkType);
        return this;
    }

    @Override
    public KMAdManager setNotificationIcon(@DrawableRes int notificationIcon) {
        InitHelper.getInstance().setNotificationIcon(notificationIcon);
        return this;
    }

    @Override
    public KMAdManager setSourceUid(String sourceUid) {
        InitHelper.getInstance().setSourceUid(sourceUid);
        return this;
    }

    @Override
    public KMAdManager setIpv4(String ipv4) {
        InitHelper.getInstance().setIpv4(ipv4);
        return this;
    }

    @Override
    public KMAdManager setUserActivateDay(String userActivateDay) {
        InitHelper.getInstance().setUserActivateDay(userActivateDay);
        return this;
    }

    @Override
    public KMAdManager setOpenSdkVer(String openSdkVer) {
        InitHelper.getInstance().setOpenSdkVer(openSdkVer);
        return this;
    }

    @Override
    public List<KMFeedAd> createFeedAd(Context context, KMAdSlot adSlot, List<AdResponse> adResponses) {
        return FeedAdLoadManager.getInstance(context).createFeedAd(context, adSlot, adResponses);
    }

    @Override
    public KMAdNative createAdNative(Context context) {
        return new KMAdNativeImpl(context);
    }

    /**
     * 激励视频没有自营实现，返回 null
     */
    @Override
    public IRewardVideoAd createRewardVideoAd(Object param) {
        return null;
    }

    /**
     * 自营广告不需要额外的运行时权限
     */
    @Override
    public void requestPermissionIfNecessary(Context context) {
    }
}
