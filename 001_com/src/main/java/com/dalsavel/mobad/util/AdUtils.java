package com.dalsavel.mobad.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsavel.mobad.ads.LaunchMinProgramCallback;
import com.dalsavel.mobad.core.InitHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 链接域名与微信小程序工具
 */
public class AdUtils {
    private AdUtils() {
    }

    /**
     * 链接的主域名，带前导点，如 https://item.jd.com/1.html 为 ".jd.com"；无法解析时为 ""
     */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String[] parts = host.split("\\.");
        if (parts.length < 2) {
            return "." + host;
        }
        return "." + parts[parts.length - 2] + "." + parts[parts.length - 1];
    }

    /**
     * 通过微信拉起小程序，appId 为初始化时设置的微信 appId
     */
    public static void launchMiniProgram(Context context, String originalId, String path, LaunchMinProgramCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, InitHelper.getInstance().getWxAppId());
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.WXNotInstalled();
            }
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        boolean sent = api.sendReq(req);
        if (callback != null) {
            callback.onResult(sent);
        }
    }
}
