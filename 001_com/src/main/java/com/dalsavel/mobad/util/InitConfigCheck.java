package com.dalsavel.mobad.util;

import android.text.TextUtils;

import com.dalsavel.mobad.core.InitHelper;

/**
 * 初始化配置校验：缺少 appId 时抛出异常
 */
public class InitConfigCheck {
    private InitConfigCheck() {
    }

    public static void checkConfig() {
        if (TextUtils.isEmpty(InitHelper.getInstance().getAppId())) {
            throw new IllegalArgumentException("KMAdConfig appId is empty, please check.");
        }
    }
}
