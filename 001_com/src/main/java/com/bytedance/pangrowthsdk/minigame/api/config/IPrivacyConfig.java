/*
 * Reports whether OAID and Android ID may be used, and supplies each value.
 */
package com.bytedance.pangrowthsdk.minigame.api.config;

/**
 * 隐私配置
 */
public interface IPrivacyConfig {

    boolean isCanUseOaid();

    String getOaid();

    boolean isCanUseAndroidId();

    String getAndroidId();
}
