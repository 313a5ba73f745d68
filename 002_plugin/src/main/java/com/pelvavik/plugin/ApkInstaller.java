/*
 * Hands an APK file to the system installer through an ACTION_VIEW intent, after recording the
 * start time and the display name in public fields. One shared instance is kept in InstanceHolder.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.content.FusionFileProvider;

import java.io.File;

public class ApkInstaller {
    public long startTime = 0;
    public String fileName;
    public FileListener listener;

    public static class InstanceHolder {
        public static ApkInstaller INSTANCE = new ApkInstaller();
    }

    /**
     * 安装apk文件
     *
     * @param file apk文件
     * @param name 名称，为空时由文件路径获取
     */
    public void installApk(File file, String name) {
        // elapsedRealtime is monotonic, so startTime can later be compared with another
        // elapsedRealtime reading even if the wall clock changes.
        startTime = SystemClock.elapsedRealtime();
        fileName = name;
        Context context = AppContext.context;
        // The name is derived from the file path only when none is given; a null file with an
        // empty name leaves fileName empty or null.
        if (TextUtils.isEmpty(name) && (file != null)) {
            fileName = FileUtil2.getFileName(context, file.getPath());
        }
        try {
            // A missing file, or one whose path does not end in .apk, is ignored: nothing is
            // launched and the caller gets no error.
            if (null != file && file.exists() && file.getPath().endsWith(".apk")) {
                Context appContext = ContextUtil.get();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent intent = new Intent();//实例化Intent
                    intent.setAction(Intent.ACTION_VIEW);//设置Intent动作
                    // The authority must match a provider declared as the package name plus
                    // .AdxFileProvider, otherwise getUriForFile throws and the catch below
                    // swallows it.
                    Uri uri = FusionFileProvider.getUriForFile(appContext, appContext.getPackageName() + ".AdxFileProvider", file);//解析文件

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加读取权限
                    // NEW_TASK is needed because the activity is started from a context that is
                    // not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");//设置Intent的种类
                    appContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    appContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
