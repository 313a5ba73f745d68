/*
 * Supplies device facts and a user-agent string. Brand, model and manufacturer are read once into
 * static finals when the class loads, while the system version is read on each call. getUserAgent
 * takes the WebView agent from InitHelper and escapes control and non-ASCII characters so the
 * result holds only printable ASCII.
 */
package com.dalsavel.mobad.util;

import android.os.Build;

import com.dalsavel.mobad.core.InitHelper;

public class DevicesUtils {
    private static final String mBrand = Build.BRAND;
    private static final String mModel = Build.MODEL;
    private static final String mManufacturer = Build.MANUFACTURER;


    public static String getUserAgent() {
        String userAgent = "";
        try {
            // The system http.agent property is used only if this call throws; a null return from
            // InitHelper skips the fallback and ends in the empty string below.
            userAgent = InitHelper.getInstance().getWebviewUseAgent();
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        if (userAgent == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);

            if (c <= '\u001f' || c >= '\u007f') {

                sb.append(String.format("\\u%04x", (int) c));

            } else {

                sb.append(c);

            }

        }
        return sb.toString();
    }


    public static String getmBrand() {
        return mBrand;
    }

    public static String getmModel() {
        return mModel;
    }

    public static String getManufacturer() {
        return mManufacturer;
    }


    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

}
