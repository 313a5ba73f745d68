package com.dalsavel.video.videoplayer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.dalsavel.mobad.core.AdContextManager;
import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.imageloader.LoadListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 播放器与广告SDK共用的设备、版本与图片工具
 */
public class CommonUtil {
    private CommonUtil() {
    }

    public interface OnFetchImageListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    /**
     * 取回并解码网络图片（经 Fresco 缓存），回调在主线程
     */
    public static void fetchImageFromUrl(String url, Context context, int width, int height, final OnFetchImageListener listener) {
        FrescoUtils.loadImage(context, url, width, height, new LoadListener<Bitmap>() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onSuccess(bitmap);
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onLoadError(Exception e) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 请求参数编码：JSON 的 UTF-8 文本做 URL 安全的 Base64
     */
    public static String encryptParamters(Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String getNetworkOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        Context context = AdContextManager.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
