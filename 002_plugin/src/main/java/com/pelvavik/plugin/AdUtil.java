package com.pelvavik.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * 竞价结果回写与设备信息
 */
public class AdUtil {
    private AdUtil() {
    }

    /**
     * 竞败：记录胜出价
     */
    public static void reportLoss(ScoredAd ad, int winPrice) {
        if (ad != null) {
            ad.lossPrice = winPrice;
        }
    }

    /**
     * 子项开始曝光，记录曝光价
     */
    public static void expose(AdItem item, int price) {
        if (item != null) {
            item.exposedPrice = price;
        }
    }

    /**
     * 竞胜：记录结算价
     */
    public static void setWinPrice(ScoredAd ad, int basePrice, int costPrice) {
        if (ad != null) {
            ad.winPrice = costPrice;
        }
    }

    public static void setImpressionPrice(Impression impression, int price) {
        if (impression != null) {
            impression.price = price;
        }
    }

    /**
     * 插件内没有 OAID 来源，返回 ""
     */
    public static String getOaid(Context context) {
        return "";
    }

    public static boolean canUsePhoneImei() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean canUsePhoneAndroidId() {
        return AppContext.context != null;
    }

    /**
     * 最近一次定位 [纬度, 经度]，无权限或无定位时为 [0, 0]
     */
    @SuppressLint("MissingPermission")
    public static double[] getLocation(Context context) {
        double[] values = new double[2];
        if (context == null || !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return values;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                values[0] = location.getLatitude();
                values[1] = location.getLongitude();
            }
        } catch (Exception ignored) {
        }
        return values;
    }

    /**
     * 应用无法读取 IMEI（系统限制），返回 ""
     */
    public static String getImei(Context context) {
        return "";
    }

    private static boolean granted(String permission) {
        Context context = AppContext.context;
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
