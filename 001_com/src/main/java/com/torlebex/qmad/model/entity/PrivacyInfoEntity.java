package com.torlebex.qmad.model.entity;

/**
 * The six compliance elements of a downloadable app ad: name, developer, version, privacy policy,
 * permission list and function description (the last two flags say how the links open).
 */
public class PrivacyInfoEntity {
    private final String mIconUrl;
    private final String mAppName;
    private final String mDesc;
    private final String mAppVersion;
    private final String mAdCompany;
    private final String mPrivacyPolicy;
    private final String mPrivacyText;
    private final String mFunctionDesc;
    private final int mPrivacyOpenType;
    private final int mPermissionOpenType;

    public PrivacyInfoEntity(String iconUrl, String appName, String desc, String appVersion, String adCompany,
                             String privacyPolicy, String privacyText, String functionDesc,
                             int privacyOpenType, int permissionOpenType) {
        mIconUrl = iconUrl;
        mAppName = appName;
        mDesc = desc;
        mAppVersion = appVersion;
        mAdCompany = adCompany;
        mPrivacyPolicy = privacyPolicy;
        mPrivacyText = privacyText;
        mFunctionDesc = functionDesc;
        mPrivacyOpenType = privacyOpenType;
        mPermissionOpenType = permissionOpenType;
    }

    /**
     * Without a function description; the permission list opens as the open type says.
     */
    public PrivacyInfoEntity(String iconUrl, String appName, String desc, String appVersion, String adCompany,
                             String privacyPolicy, String privacyText, int privacyOpenType) {
        this(iconUrl, appName, desc, appVersion, adCompany, privacyPolicy, privacyText, "", privacyOpenType, privacyOpenType);
    }

    public String getmIconUrl() {
        return mIconUrl;
    }

    public String getmAppName() {
        return mAppName;
    }

    public String getmDesc() {
        return mDesc;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public String getmAdCompany() {
        return mAdCompany;
    }

    public String getmPrivacyPolicy() {
        return mPrivacyPolicy;
    }

    public String getmPrivacyText() {
        return mPrivacyText;
    }

    public String getmFunctionDesc() {
        return mFunctionDesc;
    }

    public int getmPrivacyOpenType() {
        return mPrivacyOpenType;
    }

    public int getmPermissionOpenType() {
        return mPermissionOpenType;
    }
}
