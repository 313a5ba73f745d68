package com.dalsavel.mobad.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalsavel.mobad.activity.QMADWebViewActivity;

import java.io.File;

/**
 * 打开第三方应用、应用市场、落地页与安装包
 */
public class AppManagerUtils {
    /**
     * 安装包 FileProvider 的 authority 后缀（完整为 包名 + 后缀）
     */
    public static final String FILE_PROVIDER_SUFFIX = ".AdxFileProvider";

    private AppManagerUtils() {
    }

    public interface StartActivityListener {
        void onSuccess();

        void onError(Throwable throwable);
    }

    /**
     * 通过 deeplink 打开应用；链接为空或没有应用能处理时回调 onError
     */
    public static boolean deeplinkApp(Context context, String url, StartActivityListener listener) {
        try {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("deeplink is empty");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                throw new ActivityNotFoundException("no activity for " + url);
            }
            context.startActivity(intent);
            if (listener != null) {
                listener.onSuccess();
            }
            return true;
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
            return false;
        }
    }

    /**
     * 打开已安装的应用；未安装时回调 onError
     */
    public static void startApp(Context context, String packageName, StartActivityListener listener) {
        try {
            Intent intent = TextUtils.isEmpty(packageName) ? null
                    : context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                throw new ActivityNotFoundException("not installed: " + packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * 打开应用市场链接，失败时抛出异常
     */
    public static void startMarket(Context context, String marketUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 在广告落地页中打开链接
     */
    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, QMADWebViewActivity.class);
        intent.putExtra(QMADWebViewActivity.KEY_URL, url);
        startActivity(context, intent);
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装 apk 的 Intent（API 24 起经 FileProvider 授权读取）
     */
    public static Intent getInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 非 Activity 的 context 会补上 NEW_TASK；启动失败只记录日志
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            KMAdLogCat.e("startActivity failed", e);
        }
    }

    /**
     * 把非 http 链接交给能处理它的应用
     *
     * @return 有应用处理时为 true
     */
    public static boolean goThirdApp(Activity activity, String url, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri != null ? uri : Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
