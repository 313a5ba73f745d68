/*
 * Keeps the credential strings for a speech synthesis service and a dictionary service, set once
 * through Builder and read from anywhere via getSdkConfig(). build() copies the builder's values
 * into a new SdkConfig, runs theme setup through ThemeInitUtil with the stored context and default
 * theme, then stores the result in a static field. getSdkConfig() throws IllegalArgumentException
 * until build() has run. The SN value is kept as given and decrypted only when it is read.
 */
package com.torlebex.qmreader.bridge;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.encryption.api.Security;
import com.torlebex.qmreader.bridge.reader.ThemeInitUtil;

/**
 * des: bridges sdk 初始化配置
 */
public class SdkConfig {
    private static final String TAG = SdkConfig.class.getCanonicalName();
    /**
     * Replaced on every build(), so the last built config is the one getSdkConfig() returns.
     */
    private static SdkConfig sSdkConfig;

    public static SdkConfig getSdkConfig() {
        if (sSdkConfig == null) {
            throw new IllegalArgumentException("未初始化sdk配置...");
        }
        return sSdkConfig;
    }

    private String baidu_voice_appId;
    private String baidu_voice_appKey;
    private String baidu_voice_secretKey;
    private String baidu_voice_sn;

    private String judian_appKey;
    private String judian_secretKey;


    public String getBaidu_voice_sn() {
        // SN 以加密形式保存，取用时解密并去掉首尾空白
        if (!TextUtils.isEmpty(baidu_voice_sn)) {
            // Decryption runs on every call; the decrypted value is not cached.
            return Security.decrypt(null, baidu_voice_sn).trim();
        }
        // A null or empty value is returned unchanged, so the decrypt call never sees it.
        return baidu_voice_sn;
    }

    public String getBaidu_voice_appId() {
        return baidu_voice_appId;
    }

    public String getBaidu_voice_appKey() {
        return baidu_voice_appKey;
    }

    public String getBaidu_voice_secretKey() {
        return baidu_voice_secretKey;
    }

    public void setBaidu_voice_sn(String baidu_voice_sn) {
        this.baidu_voice_sn = baidu_voice_sn;
    }

    public String getJudian_appKey() {
        return judian_appKey;
    }

    public String getJudian_secretKey() {
        return judian_secretKey;
    }

    public static class Builder {
        private SdkConfig sdkConfig;
        private Context appContext;

        private String baidu_voice_appId;
        private String baidu_voice_appKey;
        private String baidu_voice_secretKey;
        private String baidu_voice_sn;
        private String judian_appKey;
        private String judian_secretKey;
        /**
         * Stays 0 unless configDefaultTheme is called, and that 0 is then passed on to
         * ThemeInitUtil.init.
         */
        private int defaultTheme;

        /**
         * The context is used only once, in build(), for theme setup.
         */
        public Builder(@NonNull Context context) {
            this.sdkConfig = new SdkConfig();
            this.appContext = context;
        }

        public SdkConfig build() {
            sdkConfig.baidu_voice_appId = this.baidu_voice_appId;
            sdkConfig.baidu_voice_appKey = this.baidu_voice_appKey;
            sdkConfig.baidu_voice_secretKey = this.baidu_voice_secretKey;
            // The setter stores the value still encrypted; decryption is deferred to the SN
            // getter.
            sdkConfig.setBaidu_voice_sn(this.baidu_voice_sn);
            sdkConfig.judian_appKey = this.judian_appKey;
            sdkConfig.judian_secretKey = this.judian_secretKey;
            // Theme setup runs before the config is published, so if it throws, getSdkConfig()
            // keeps returning the previous config or keeps throwing.
            ThemeInitUtil.init(appContext, defaultTheme);
            sSdkConfig = sdkConfig;
            return sdkConfig;
        }


        /**
         * 设置百度配置, 以供百度语音使用
         */
        public Builder configBaiDuTts(@NonNull String appId,
                                      @NonNull String appKey,
                                      @NonNull String secretKey,
                                      @Nullable String sn) {
            this.baidu_voice_appId = appId;
            this.baidu_voice_appKey = appKey;
            this.baidu_voice_secretKey = secretKey;
            // sn may be null; the SN getter then returns null without decrypting.
            this.baidu_voice_sn = sn;
            return this;
        }

        /**
         * 设置聚点的字典api
         */
        public Builder configJuDianDict(@NonNull String judian_appKey, @NonNull String judian_secretKey) {
            this.judian_appKey = judian_appKey;
            this.judian_secretKey = judian_secretKey;
            return this;
        }

        /**
         * The int is passed straight to ThemeInitUtil.init during build(); no range is checked
         * here.
         */
        public Builder configDefaultTheme(int mode) {
            this.defaultTheme = mode;
            return this;
        }
    }
}
