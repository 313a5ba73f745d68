package cn.zenbedex.android.shell.common;

import android.content.Context;

/**
 * Fallbacks for missing options and the runtime token put into a locally built black box.
 */
public final class ShellRuntime {

    private ShellRuntime() {
    }

    /** With no partner code given, the default name stands for it. */
    public static String resolveCode(String defaultName) {
        return defaultName;
    }

    /** With no app name given, the default name stands for it. */
    public static String resolveName(String defaultName) {
        return defaultName;
    }

    /** A digest of the app's package and the time, made by the native bridge. */
    public static String getRuntimeToken(Context context, long timestamp) {
        String packageName = context == null ? "" : context.getPackageName();
        return (String) HelperJNI.P₣P₱₣₱₱P₱P(20, new Object[]{(packageName + ":" + timestamp).getBytes(), Boolean.TRUE});
    }
}
