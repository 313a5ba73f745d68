package com.dalsavel.mobad.util;

import android.content.Intent;
import android.net.Uri;

import com.dalsavel.mobad.core.AdContextManager;

/**
 * 打开本机应用商店的应用详情页
 */
public class AppstoreUtils {
    private AppstoreUtils() {
    }

    /**
     * 没有应用商店时抛出 ActivityNotFoundException
     */
    public static void startActivity(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdContextManager.getContext().startActivity(intent);
    }
}
