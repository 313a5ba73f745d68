package com.dalsavel.mobad.core;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 初始化参数的存放处：KMAdManagerImpl 的各 setter 写入，SDK 内部各处读取
 */
public class InitHelper {
    private static final InitHelper INSTANCE = new InitHelper();

    private volatile String appId;
    private volatile String wxAppId;
    private volatile String name;
    private volatile String keywords;
    private volatile String data;
    private volatile boolean paid;
    private volatile String gender;
    private volatile String imei;
    private volatile HashMap<String, String> oaidMap = new HashMap<>();
    private volatile String uuid;
    private volatile String deviceId;
    private volatile String macAddress;
    private volatile String app_ver;
    private volatile String phoneLevel;
    private volatile Map<String, String> extraParams = new HashMap<>();
    private volatile String show_privacy_dialog;
    private volatile String bootMark;
    private volatile String updateMark;
    private volatile String trusted_id;
    private volatile String staticScore;
    private volatile String uid;
    private volatile String[] needClearTaskReset = new String[0];
    private volatile boolean useTextureView;
    private volatile boolean allowShowNotifiFromSDK;
    private volatile String webviewUseAgent;
    private volatile boolean allowLandingPageShowWhenScreenLock;
    private volatile int titleBarTheme;
    private volatile boolean lowConfigDevice;
    private volatile int[] directDownloadNetworkType = new int[0];
    private volatile int notificationIcon;
    private volatile String sourceUid;
    private volatile String ipv4;
    private volatile String userActivateDay;
    private volatile String openSdkVer;
    private volatile boolean debug;

    private InitHelper() {
    }

    public static InitHelper getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public HashMap<String, String> getOaidMap() {
        return oaidMap;
    }

    public void setOaidMap(HashMap<String, String> oaidMap) {
        this.oaidMap = oaidMap == null ? new HashMap<String, String>() : oaidMap;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getPhoneLevel() {
        return phoneLevel;
    }

    public void setPhoneLevel(String phoneLevel) {
        this.phoneLevel = phoneLevel;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams == null ? new HashMap<String, String>() : extraParams;
    }

    public String getShow_privacy_dialog() {
        return show_privacy_dialog;
    }

    public void setShow_privacy_dialog(String show_privacy_dialog) {
        this.show_privacy_dialog = show_privacy_dialog;
    }

    public String getBootMark() {
        return bootMark;
    }

    public void setBootMark(String bootMark) {
        this.bootMark = bootMark;
    }

    public String getUpdateMark() {
        return updateMark;
    }

    public void setUpdateMark(String updateMark) {
        this.updateMark = updateMark;
    }

    public String getTrusted_id() {
        return trusted_id;
    }

    public void setTrusted_id(String trusted_id) {
        this.trusted_id = trusted_id;
    }

    public String getStaticScore() {
        return staticScore;
    }

    public void setStaticScore(String staticScore) {
        this.staticScore = staticScore;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String[] getNeedClearTaskReset() {
        return needClearTaskReset;
    }

    public void setNeedClearTaskReset(String[] needClearTaskReset) {
        this.needClearTaskReset = needClearTaskReset;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public void setUseTextureView(boolean useTextureView) {
        this.useTextureView = useTextureView;
    }

    public boolean isAllowShowNotifiFromSDK() {
        return allowShowNotifiFromSDK;
    }

    public void setAllowShowNotifiFromSDK(boolean allowShowNotifiFromSDK) {
        this.allowShowNotifiFromSDK = allowShowNotifiFromSDK;
    }

    public String getWebviewUseAgent() {
        return webviewUseAgent;
    }

    public void setWebviewUseAgent(String webviewUseAgent) {
        this.webviewUseAgent = webviewUseAgent;
    }

    public boolean isAllowLandingPageShowWhenScreenLock() {
        return allowLandingPageShowWhenScreenLock;
    }

    public void setAllowLandingPageShowWhenScreenLock(boolean allowLandingPageShowWhenScreenLock) {
        this.allowLandingPageShowWhenScreenLock = allowLandingPageShowWhenScreenLock;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public void setTitleBarTheme(int titleBarTheme) {
        this.titleBarTheme = titleBarTheme;
    }

    public boolean isLowConfigDevice() {
        return lowConfigDevice;
    }

    public void setLowConfigDevice(boolean lowConfigDevice) {
        this.lowConfigDevice = lowConfigDevice;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public void setDirectDownloadNetworkType(int[] directDownloadNetworkType) {
        this.directDownloadNetworkType = directDownloadNetworkType == null ? new int[0] : directDownloadNetworkType;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public void setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public String getSourceUid() {
        return sourceUid;
    }

    public void setSourceUid(String sourceUid) {
        this.sourceUid = sourceUid;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getUserActivateDay() {
        return userActivateDay;
    }

    public void setUserActivateDay(String userActivateDay) {
        this.userActivateDay = userActivateDay;
    }

    public String getOpenSdkVer() {
        return openSdkVer;
    }

    public void setOpenSdkVer(String openSdkVer) {
        this.openSdkVer = openSdkVer;
    }
}
