package com.dalsavel.mobad.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告SDK初始化配置，由 KMAdSdk.init 逐项写入 KMAdManager
 */
public class KMAdConfig {
    private boolean debug;
    private boolean supportMultiProcess;
    private String appId;
    private String appName;
    private boolean paid;
    private String gender;
    private String app_ver;
    private String imei;
    private String uuid;
    private String wxAppId;
    private String phonelevel;
    private String deviceid;
    private String macAddress;
    private HashMap<String, String> oaidMap = new HashMap<>();
    private Map<String, String> extraParams = new HashMap<>();
    private String bootMark;
    private String updateMark;
    private String show_privacy_dialog;
    private String trusted_id;
    private String staticScore;
    private String uid;
    private String keywords;
    private String data;
    private String webviewUseAgent;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private int[] directDownloadNetworkType = new int[0];
    private boolean useTextureView;
    private boolean lowConfigDevice;
    private int notificationIcon;
    private String sourceUid;
    private String ipv4;
    private String userActivateDay;
    private String openSdkVer;

    private KMAdConfig() {
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getGender() {
        return gender;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getImei() {
        return imei;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getPhonelevel() {
        return phonelevel;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public HashMap<String, String> getOaidMap() {
        return oaidMap;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getBootMark() {
        return bootMark;
    }

    public String getUpdateMark() {
        return updateMark;
    }

    public String getShow_privacy_dialog() {
        return show_privacy_dialog;
    }

    public String getTrusted_id() {
        return trusted_id;
    }

    public String getStaticScore() {
        return staticScore;
    }

    public String getUid() {
        return uid;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getData() {
        return data;
    }

    public String getWebviewUseAgent() {
        return webviewUseAgent;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public boolean isLowConfigDevice() {
        return lowConfigDevice;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public String getSourceUid() {
        return sourceUid;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getUserActivateDay() {
        return userActivateDay;
    }

    public String getOpenSdkVer() {
        return openSdkVer;
    }

    public static class Builder {
        private final KMAdConfig config = new KMAdConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setPaid(boolean paid) {
            config.paid = paid;
            return this;
        }

        public Builder setGender(String gender) {
            config.gender = gender;
            return this;
        }

        public Builder setApp_ver(String app_ver) {
            config.app_ver = app_ver;
            return this;
        }

        public Builder setImei(String imei) {
            config.imei = imei;
            return this;
        }

        public Builder setUuid(String uuid) {
            config.uuid = uuid;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public Builder setPhonelevel(String phonelevel) {
            config.phonelevel = phonelevel;
            return this;
        }

        public Builder setDeviceid(String deviceid) {
            config.deviceid = deviceid;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            config.macAddress = macAddress;
            return this;
        }

        public Builder setOaidMap(HashMap<String, String> oaidMap) {
            if (oaidMap != null) {
                config.oaidMap = oaidMap;
            }
            return this;
        }

        public Builder setExtraParams(Map<String, String> extraParams) {
            if (extraParams != null) {
                config.extraParams = extraParams;
            }
            return this;
        }

        public Builder setBootMark(String bootMark) {
            config.bootMark = bootMark;
            return this;
        }

        public Builder setUpdateMark(String updateMark) {
            config.updateMark = updateMark;
            return this;
        }

        public Builder setShow_privacy_dialog(String show_privacy_dialog) {
            config.show_privacy_dialog = show_privacy_dialog;
            return this;
        }

        public Builder setTrusted_id(String trusted_id) {
            config.trusted_id = trusted_id;
            return this;
        }

        public Builder setStaticScore(String staticScore) {
            config.staticScore = staticScore;
            return this;
        }

        public Builder setUid(String uid) {
            config.uid = uid;
            return this;
        }

        public Builder setKeywords(String keywords) {
            config.keywords = keywords;
            return this;
        }

        public Builder setData(String data) {
            config.data = data;
            return this;
        }

        public Builder setWebviewUseAgent(String webviewUseAgent) {
            config.webviewUseAgent = webviewUseAgent;
            return this;
        }

        public Builder setTitleBarTheme(int titleBarTheme) {
            config.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            config.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... directDownloadNetworkType) {
            config.directDownloadNetworkType = directDownloadNetworkType == null ? new int[0] : directDownloadNetworkType;
            return this;
        }

        public Builder setUseTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder setLowConfigDevice(boolean lowConfigDevice) {
            config.lowConfigDevice = lowConfigDevice;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            config.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setSourceUid(String sourceUid) {
            config.sourceUid = sourceUid;
            return this;
        }

        public Builder setIpv4(String ipv4) {
            config.ipv4 = ipv4;
            return this;
        }

        public Builder setUserActivateDay(String userActivateDay) {
            config.userActivateDay = userActivateDay;
            return this;
        }

        public Builder setOpenSdkVer(String openSdkVer) {
            config.openSdkVer = openSdkVer;
            return this;
        }

        public KMAdConfig build() {
            return config;
        }
    }
}
