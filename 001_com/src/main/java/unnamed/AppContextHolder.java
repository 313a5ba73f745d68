package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The application context and app-wide facts (debug build, channel) for code outside the
 * activities. The application sets it up with init() at its start.
 */
public class AppContextHolder {
    private static Application context;
    /**
     * Whether this is a debug build (set by init).
     */
    public static boolean isDebug;
    private static String channel = "";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the launch (splash) ad is still to be shown; the splash clears it when done.
     */
    public static boolean splashPending = true;

    /**
     * The channel is the manifest meta-data "CHANNEL" (empty when absent); debug follows the
     * application's debuggable flag.
     */
    public static void init(Application application) {
        context = application;
        ApplicationInfo info = application.getApplicationInfo();
        isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            ApplicationInfo metaInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = metaInfo.metaData;
            if (metaData != null && metaData.get("CHANNEL") != null) {
                channel = String.valueOf(metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static Application getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static String getChannel() {
        return channel;
    }
}
