/*
 * Gives this process's WebView its own data directory suffix on Android 9 and later, so WebView
 * data from different processes of the app is kept apart. The suffix starts as the package name
 * plus the pid, and is replaced by the running process name whose pid matches this process.
 */
package com.dalsavel.mobad.core.widget.webview;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.dalsavel.mobad.util.KMAdLogCat;

public class KMWebViewHelper {
    
    /**
     * 尝试为 webview 指定数据目录
     */
    public static void setWebViewDataDirectorySuffix(Context context){
        
        // 安卓 9 及以上生效，其他版本直接返回
        if(null != context && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            
            // Any failure is caught and only logged, and in that case the suffix is never set.
            // Examples are a null process list from getRunningAppProcesses, or WebView already
            // being in use in this process.
            try {
                
                // 主进程名，默认为包名加进程号
                String mainProcessName = context.getPackageName() + android.os.Process.myPid();
                
                // 获取进程名
                int pid = android.os.Process.myPid();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    // The loop does not break, so the last entry with this pid wins.
                    if (process.pid == pid) {
                        // 更新主进程名
                        mainProcessName = process.processName;
                    }
                }
                
                // 设置 WebView 的数据目录
                WebView.setDataDirectorySuffix(mainProcessName);
                
            }catch (Exception e){
                KMAdLogCat.e(e.toString());
            }
            
        }
        
    }
    
}
