package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA device-id SDK (closed SDK with a native library, not rebuilt): it takes a
 * certificate that is present, and answers every init with 1008612 (device not supported), so the
 * caller reports an empty OAID.
 */
public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String pemContent) {
        return !TextUtils.isEmpty(pemContent);
    }

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
